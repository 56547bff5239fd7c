/*
 * Checks the language spinner on the PrivacyPolicy screen. Its adapter writes each language name
 * into the title view of its own row, English is selected at start, row 2 is Spanish and row 7 is
 * Arabic. title() reads the text of a row's R.id.title TextView.
 */
package com.dratara.route.maps.directions.guide.ui.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.view.PrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CustomAdapterTest {

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void languageSpinnerShowsEachNameInItsOwnRow() {
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = screen.findViewById(R.id.spinner);
        assertEquals(screen.getString(R.string.english), title(spinner.getSelectedView()));
        // Names as listed: choosing a row previews its language.
        String spanish = screen.getString(R.string.spain), arabic = screen.getString(R.string.n_arabic);

        spinner.setSelection(2);
        // Idling lets the spinner lay out the newly selected row before getSelectedView is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(spanish, title(spinner.getSelectedView()));
        // Passing a null convertView makes the adapter build a fresh row, so row 7 is checked
        // without selecting it.
        assertEquals(arabic, title(spinner.getAdapter().getView(7, null, spinner)));
    }
}
