/*
 * Tests PrivacyPolicy, the screen that runs first. On a first run it loads the policy page from
 * assets and offers a language spinner and a consent box that gates Done. Done writes the language
 * code and "first" = false to the "app" shared preferences, finishes, and starts MainActivity,
 * whose resources must then come out in that language. Once "first" is false, the screen forwards
 * straight to the home screen in the saved language. A new process is covered too: there the home
 * screen must apply the language by itself.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.adapter.CustomAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The launcher: first-run consent and language choice, the later start that skips it, and the
 * saved language on the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /**
     * Read back from the application context to check what the screens wrote.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("app", Context.MODE_PRIVATE);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Builds the screen an intent names, as the system would. */
    private static MainActivity homeOpenedBy(Intent intent) {
        // Fails at once if the intent names another screen, then builds MainActivity with that
        // intent.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** The language of the locale the screen an intent names is built in. */
    private static String languageOfScreenOpenedBy(Intent intent) {
        // The first locale in the configuration is the one resources resolve against, so its
        // language shows what the screen applied.
        return homeOpenedBy(intent).getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void firstRunShowsPolicyAndSavesChosenLanguageOnceAccepted() throws Exception {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        idle();

        WebView page = policy.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last URL it was asked to load rather than
        // rendering it.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = policy.getAssets().open("privacypolicy.html")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
        Spinner spinner = policy.findViewById(R.id.spinner);
        assertTrue(spinner.getAdapter() instanceof CustomAdapter);
        // Eight languages. Position 7 is labelled Arabic, and position 1 must save "it" further
        // down.
        assertEquals(8, spinner.getAdapter().getCount());
        TextView row = spinner.getAdapter().getView(7, null, spinner).findViewById(R.id.title);
        assertEquals("Arabic", row.getText().toString());

        // Done before the box is checked: nothing happens.
        TextView done = policy.findViewById(R.id.doneBtn);
        assertFalse(done.isEnabled());
        click(policy, R.id.doneBtn);
        assertNull(shadowOf(policy).getNextStartedActivity());
        assertFalse(policy.isFinishing());
        // Reading with the default true would pass silently if the key were written, so contains()
        // checks that nothing at all was saved.
        assertFalse(prefs.contains("first"));

        // The box toggles Done.
        click(policy, R.id.checkBtn);
        assertTrue(done.isEnabled());
        click(policy, R.id.checkBtn);
        assertFalse(done.isEnabled());
        // Three clicks (on, off, on) leave the box checked for the rest of the test.
        click(policy, R.id.checkBtn);

        spinner.setSelection(1);
        // idle lets the spinner's selection listener run before Done reads the choice.
        idle();
        click(policy, R.id.doneBtn);

        assertEquals("it", prefs.getString("language", null));
        // The default is true, so the assertion fails if "first" was never written.
        assertFalse(prefs.getBoolean("first", true));
        assertTrue(policy.isFinishing());
        MainActivity home = homeOpenedBy(shadowOf(policy).getNextStartedActivity());
        // Both strings come from localized resources, so they only match if the started home
        // screen applied "it".
        assertEquals("Pianifica percorso", home.findViewById(R.id.d2route).getContentDescription());
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        assertEquals("Impostazioni", navigation.getMenu().findItem(R.id.nav_settings).getTitle());
    }

    @Test
    public void doneWithNoLanguagePickedSavesTheShownOne() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        idle();

        click(policy, R.id.checkBtn);
        // The spinner is never touched, so its initial entry, English, must be what gets saved.
        click(policy, R.id.doneBtn);

        assertEquals("en", prefs.getString("language", null));
        assertFalse(prefs.getBoolean("first", true));
        assertEquals("en", languageOfScreenOpenedBy(shadowOf(policy).getNextStartedActivity()));
    }

    @Test
    public void laterStartSkipsChooserAndOpensHomeInSavedLanguage() {
        // commit() writes synchronously, so the values are in place before the screen's onCreate
        // reads them.
        prefs.edit().putBoolean("first", false).putString("language", "pl").commit();

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        idle();

        Intent intent = shadowOf(policy).getNextStartedActivity();
        // Only these two flags are masked out, so any others the screen adds do not matter.
        // Together they clear the task, so back from home does not return to the launcher.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("pl", languageOfScreenOpenedBy(intent));
    }

    @Test
    public void savedLanguageAppliesToScreenRestoredInNewProcess() {
        // As when the system rebuilds the home screen after the process was killed: no launcher
        // runs first, so only the screen's own base context can apply the saved language.
        prefs.edit().putBoolean("first", false).putString("language", "el").commit();

        assertEquals("el", languageOfScreenOpenedBy(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }
}
