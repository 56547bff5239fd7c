/*
 * Static helper that shows a message as a short toast in the given context.
 */
package com.dratara.route.maps.directions.guide.Classes;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
