/*
 * Shows each DialogFactory form on a live BaseActivity and presses its buttons to check labels,
 * cancelability and which presses reach the listener. The record listener appends each press's
 * which code to clicks. JUnit builds a new instance per test, so clicks starts empty each time.
 * latest() fetches dialogs that the factory shows without returning them.
 */
package com.dratara.route.maps.directions.guide.utils;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {
    /**
     * setup() takes the activity through create, start and resume, so dialogs get a window to
     * attach to.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();
    private final DialogInterface.OnClickListener record = (d, which) -> clicks.add(which);

    private static void click(View button) {
        button.performClick();
        // Runs what the click queued on the main looper, so dismissal and listener calls have
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts to the appcompat dialog; this throws if the latest dialog is a platform AlertDialog.
     */
    private static android.support.v7.app.AlertDialog latest() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneButtonFormsLeaveOutTheNegativeButton() {
        AlertDialog ok = DialogFactory.showDialog(activity, "Saved", record);
        assertTrue(ok.isShowing());
        assertEquals("OK", ok.getButton(BUTTON_POSITIVE).getText().toString());
        // The negative button exists but is hidden when the form gives it no text.
        assertEquals(View.GONE, ok.getButton(BUTTON_NEGATIVE).getVisibility());
        click(ok.getButton(BUTTON_POSITIVE));
        assertEquals(BUTTON_POSITIVE, (int) clicks.get(0));
    }

    @Test
    public void twoButtonFormIsNotCancelableAndItsNegativeButtonOnlyDismisses() {
        AlertDialog dialog = DialogFactory.showDialog(activity, "Delete?", "Yes", "No", record);
        assertEquals("No", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        // Back press leaves the dialog up, which shows it was made not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // An empty list shows the negative button dismisses without calling the listener.
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void errorAndProgressDialogsCarryTheirTitles() {
        DialogFactory.createSimpleOkErrorDialog(activity, "Boom").show();
        android.support.v7.app.AlertDialog error = latest();
        // The appcompat title view is looked up by id, since the dialog exposes no title getter.
        TextView title = error.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Error", title.getText().toString());
        assertEquals("OK", error.getButton(BUTTON_NEUTRAL).getText().toString());

        ProgressDialog progress = DialogFactory.createProgressDialog(activity, R.string.processing);
        // The factory only creates the progress dialog; the caller must show it.
        assertFalse(progress.isShowing());
        progress.show();
        // The shadow gives the title; R.string.processing resolves to this text, ending in an
        // ellipsis character.
        assertEquals("Processing…", shadowOf(progress).getTitle().toString());
        progress.onBackPressed();
        assertTrue(progress.isShowing());
    }

    @Test
    public void editTextDialogReportsOkButNotCancel() {
        List<String> typed = new ArrayList<>();
        DialogFactory.showEditTextDialog(activity, "Name", "Type a name", (d, which) -> {
            // Reads the field through android.R.id.edit, so the factory's EditText must carry that
            // id.
            typed.add(((EditText) ((Dialog) d).findViewById(android.R.id.edit)).getText().toString());
            record.onClick(d, which);
        });
        ViewGroup custom = latest().findViewById(android.support.v7.appcompat.R.id.custom);
        // The EditText is the first child of the appcompat custom-view container.
        EditText field = (EditText) custom.getChildAt(0);
        assertEquals("Type a name", field.getHint().toString());
        field.setText("Home");
        click(latest().getButton(BUTTON_POSITIVE));
        assertEquals(BUTTON_POSITIVE, (int) clicks.get(0));
        assertEquals(Collections.singletonList("Home"), typed);

        DialogFactory.showEditTextDialog(activity, "Name", "Type a name", record);
        click(latest().getButton(BUTTON_NEGATIVE));
        assertFalse(latest().isShowing());
        // Still one entry from the first dialog: Cancel dismisses without reporting a press.
        assertEquals(1, clicks.size());
    }
}
