/*
 * Shares a piece of text as plain text through the system share chooser.
 */
package com.dratara.route.maps.directions.guide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CommonUtils {

    /**
     * Opens the share chooser with the text as plain text.
     */
    public static void ShareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        // A chooser started from a context that is not an Activity, such as an Application or a
        // Service, needs FLAG_ACTIVITY_NEW_TASK because it has no task to start in.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
