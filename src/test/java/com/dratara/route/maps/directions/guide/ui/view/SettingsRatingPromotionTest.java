/*
 * Covers the screens the home screen reaches through its bottom navigation, its back button and
 * its street tiles: settings, the rating screen, the promoted apps and the street-view tile
 * fragment. setUp marks the app as past its first run, with English saved, so MainActivity opens
 * directly, and it zeroes the shared click counter that decides when interstitials show. Each test
 * builds a screen and clicks views. It then checks the next started intent, whether the screen
 * finishes, and the saved preferences. Analytics events are checked through Robolectric's log
 * capture under the FirebaseAnalytics tag.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.fragment.LivestreetViewstartsFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The screens the home screen opens besides its tiles: settings (language), the rating screen on
 * back, the promoted apps and the street-view tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRatingPromotionTest {

    /**
     * Used both for store links and to look up the numbered view ids by name.
     */
    private static final String PACKAGE = "com.dratara.route.maps.directions.guide";
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("app", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        MyStatic.clickCount = 0;
        // commit() writes synchronously, so every activity built afterwards reads "en" and skips
        // the first-run flow.
        prefs.edit().putBoolean("first", false).putString("language", "en").commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns the intent the click started, or null when it started nothing, so the same
        // helper serves both kinds of check.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity openHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        return home;
    }

    /** Taps a bottom navigation item on the home screen and returns the screen it starts, if any. */
    private static Intent navigate(MainActivity home, int item) {
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // setSelectedItemId goes through the same listener as a tap. It returns null for items
        // that swap a fragment instead of starting a screen, such as nav_street.
        navigation.setSelectedItemId(item);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static int resourceOf(ImageView view) {
        // The drawable shadow keeps the resource id the image was loaded from, which is how stars
        // and placeholders are compared.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertOpensMainActivity(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static void assertStorePage(String appPackage, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + appPackage, intent.getDataString());
    }

    @Test
    public void settingsTogglesLanguageCardSavesEachLanguageAndGoesBackHome() {
        Intent intent = navigate(openHome(), R.id.nav_settings);
        SettingsActivity settings = build(SettingsActivity.class, intent);

        int[] images = {R.id.image1, R.id.image2, R.id.image3, R.id.image4,
                R.id.image5, R.id.image6, R.id.image7, R.id.image8};
        // All eight flag images must have a drawable set.
        for (int image : images) {
            assertNotNull(((ImageView) settings.findViewById(image)).getDrawable());
        }

        View card = settings.findViewById(R.id.langCard);
        // langCard starts hidden, and each click on the spinner view toggles it.
        assertFalse(card.isShown());
        click(settings, R.id.spinner);
        assertTrue(card.isShown());
        click(settings, R.id.spinner);
        assertFalse(card.isShown());

        int[] rows = {R.id.lang1, R.id.lang2, R.id.lang3, R.id.lang4,
                R.id.lang5, R.id.lang6, R.id.lang7, R.id.lang8};
        // Codes in the same order as rows; the last one, "ar", stays saved for the home-screen
        // check.
        String[] codes = {"en", "it", "es", "tr", "hi", "el", "pl", "ar"};
        // Each name is shown in the language just chosen.
        String[] names = {"English", "Italiano", "Español", "Türkçe", "हिन्दी", "Ελληνικά", "Polski", "العربية"};
        TextView label = settings.findViewById(R.id.spinnerText);
        // Each round opens the card and picks a row. It expects the code to be saved at once, the
        // label to show the language's own name, and the card to be hidden again.
        for (int i = 0; i < rows.length; i++) {
            click(settings, R.id.spinner);
            click(settings, rows[i]);
            assertEquals(codes[i], prefs.getString("language", null));
            assertEquals(names[i], label.getText().toString());
            assertFalse(card.isShown());
        }

        Intent back = click(settings, R.id.back);
        assertOpensMainActivity(back);
        // Both flags are needed so the rebuilt home screen replaces the old task instead of
        // stacking on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                back.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(settings.isFinishing());
        // Arabic, the last one chosen, is what the home screen shows.
        MainActivity home = build(MainActivity.class, back);
        // These localized strings only match if the new home screen picked up "ar" from
        // preferences.
        assertEquals("مخطط الطريق", home.findViewById(R.id.d2route).getContentDescription());
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        assertEquals("الإعدادات", navigation.getMenu().findItem(R.id.nav_settings).getTitle());
    }

    @Test
    public void ratingStarsLightUpToTheTappedOneEvenWhenTappedTwice() {
        MainActivity home = openHome();
        // Back on the home screen starts the rating screen instead of leaving the app.
        home.onBackPressed();
        idle();
        backdialoge rating = build(backdialoge.class, shadowOf(home).getNextStartedActivity());

        int[] stars = {R.id.rate_iv1, R.id.rate_iv2, R.id.rate_iv3, R.id.rate_iv4, R.id.rate_iv5};
        // Each star is tapped twice in a row. Tapping star 3, for example, must leave stars 1 to 3
        // checked and 4 to 5 unchecked after both taps.
        for (int tapped = 1; tapped <= 5; tapped++) {
            for (int tap = 0; tap < 2; tap++) {
                Intent intent = click(rating, stars[tapped - 1]);
                for (int star = 1; star <= 5; star++) {
                    assertEquals("star " + star + " after tapping " + tapped,
                            star <= tapped ? R.mipmap.star_check : R.mipmap.star_uncheck,
                            resourceOf(rating.findViewById(stars[star - 1])));
                }
                // Ratings of three or less open a chooser wrapping an ACTION_SEND mail intent;
                // four and five go to the store page through the market scheme.
                if (tapped <= 3) {
                    assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                    Intent email = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertEquals(Intent.ACTION_SEND, email.getAction());
                    // The first EXTRA_EMAIL entry is the recipient the mail is addressed to.
                    assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
                } else {
                    assertStorePage(PACKAGE, intent);
                }
            }
        }

        // No app for the store's scheme: stars 4 and 5 open the store's web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        // A resolvable activity for the https store URL; the package and name only need to be
        // non-null for the package manager to accept it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(rating.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With this on, startActivity throws ActivityNotFoundException for intents nothing
        // resolves. The market intent therefore fails, and the rating screen must start the web
        // URL instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), click(rating, R.id.rate_iv4).getData());
        assertEquals(web.getData(), click(rating, R.id.rate_iv5).getData());
    }

    @Test
    public void ratingNoAndBackGoHomeAndCloseOnlyFinishes() {
        // Built directly rather than from home. The same intent builds a fresh instance for each
        // action, because every action finishes the screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), backdialoge.class);
        backdialoge rating = build(backdialoge.class, open);
        assertOpensMainActivity(click(rating, R.id.no_tv));
        assertTrue(rating.isFinishing());

        rating = build(backdialoge.class, open);
        // Closing starts nothing and only finishes, unlike no_tv and back, which both start the
        // home screen.
        assertNull(click(rating, R.id.rateplaystore_tv));
        assertTrue(rating.isFinishing());

        rating = build(backdialoge.class, open);
        rating.onBackPressed();
        assertOpensMainActivity(shadowOf(rating).getNextStartedActivity());
        assertTrue(rating.isFinishing());
    }

    @Test
    public void promotionListsFifteenAppsWithPlaceholdersAndStorePages() {
        // The host's part: a device installs the manifest's providers; Robolectric 4.18 does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The apps item starts PromotionActivity rather than swapping a fragment.
        Intent open = navigate(openHome(), R.id.nav_apps);
        PromotionActivity promotion = build(PromotionActivity.class, open);

        Set<String> pages = new HashSet<>();
        for (int i = 1; i <= 15; i++) {
            // The ids imageView1..15 and app1..15 are looked up by name, since they follow a
            // numbered pattern.
            ImageView image = promotion.findViewById(promotion.getResources()
                    .getIdentifier("imageView" + i, "id", PACKAGE));
            // Each image shows the load placeholder; the test checks that and not any downloaded
            // picture.
            assertEquals(R.drawable.load, resourceOf(image));
            Intent intent = click(promotion, promotion.getResources().getIdentifier("app" + i, "id", PACKAGE));
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("market://details?id="));
            pages.add(intent.getDataString());
        }
        // Fifteen distinct URIs in the set show that no two buttons share a store page.
        assertEquals(15, pages.size());
        assertFalse(promotion.isFinishing());

        promotion.onBackPressed();
        // Back does nothing on this screen: no intent is started and the screen stays open.
        assertNull(shadowOf(promotion).getNextStartedActivity());
        assertFalse(promotion.isFinishing());

        assertNull(click(promotion, R.id.yes));
        assertTrue(promotion.isFinishing());

        // Rebuilt because the previous instance has finished.
        promotion = build(PromotionActivity.class, open);
        Intent rate = click(promotion, R.id.rate);
        assertTrue(rate.getDataString().startsWith("market://details?id="));
        assertTrue(promotion.isFinishing());

        promotion = build(PromotionActivity.class, open);
        assertOpensMainActivity(click(promotion, R.id.no));
        assertTrue(promotion.isFinishing());
    }

    @Test
    public void streetTilesOpenTheirScreensAndLogEvents() {
        MainActivity home = openHome();
        // nav_street starts nothing; it replaces the container's fragment with the street tiles.
        assertNull(navigate(home, R.id.nav_street));
        Fragment tiles = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(tiles instanceof street_view_button);
        // Drops the log lines written while opening home, so that only the tile events below are
        // counted.
        ShadowLog.clear();

        // The interstitial has loaded: it shows first, and closing it opens the street view.
        assertNull(click(home, R.id.street_view));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        Intent street = shadowOf(home).getNextStartedActivity();
        // The tile tags its intent so Street_view knows which fragment to show.
        assertEquals("live_street", street.getStringExtra("Sender"));
        Street_view view = build(Street_view.class, street);
        assertTrue(view.getSupportFragmentManager().findFragmentById(R.id.score)
                instanceof LivestreetViewstartsFragment);

        // No interstitial loaded any more: straight on.
        assertEquals("live_street", click(home, R.id.street_view).getStringExtra("Sender"));
        // Each remaining tile starts its list screen, which must build from that intent.
        build(SevenWondersActivity.class, click(home, R.id.wonders));
        build(TopPlaces_Activity.class, click(home, R.id.famous_places));

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Two street-tile clicks log item 11, then wonders logs 12 and famous places 13, in that
        // order. The ad dismissal adds no event.
        String[] ids = {"11", "11", "12", "13"};
        assertEquals(ids.length, events.size());
        for (int i = 0; i < ids.length; i++) {
            // Matched by prefix and substring, so any other text in the logged message does not
            // matter.
            assertTrue(events.get(i).msg.startsWith("select_content"));
            assertTrue(events.get(i).msg.contains("item_id=" + ids[i]));
        }
    }
}
