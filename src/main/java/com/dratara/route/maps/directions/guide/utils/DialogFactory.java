/*
 * Static helpers build Android alert, progress and text-entry dialogs, and hide the soft keyboard.
 * The createSimpleOkErrorDialog and createProgressDialog methods return dialogs without showing
 * them, so the caller must call show(). The showDialog and showEditTextDialog methods show their
 * dialog at once. Every showDialog overload builds a framework android.app.AlertDialog that cannot
 * be cancelled, so the user can leave it only through a button. Most overloads that take
 * @StringRes ids resolve them with context.getString and hand off to a String overload, so each
 * layout is assembled in one place. No state is kept between calls.
 */
package com.dratara.route.maps.directions.guide.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratara.route.maps.directions.guide.R;

public class DialogFactory {
    /**
     * Uses the support AlertDialog with a single neutral OK button whose listener is null;
     * clicking it still dismisses the dialog, because AlertDialog dismisses itself after any
     * button press.
     */
    public static Dialog createSimpleOkErrorDialog(Context context,
                                                   String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context).setTitle(title).setMessage(message)
                .setNeutralButton(R.string.dialog_action_ok, null);
        return alertDialogBuilder.create();
    }

    public static Dialog createSimpleOkErrorDialog(Context context,
                                                   @StringRes int titleResourceId, @StringRes int messageResourceId) {

        // Each id must name a real string resource; getString throws Resources.NotFoundException
        // for an unknown id before any dialog is built.
        String title = context.getString(titleResourceId);
        String message = context.getString(messageResourceId);
        return createSimpleOkErrorDialog(context, title, message);
    }

    /**
     * Same layout as the titled variant, but the title always comes from
     * R.string.dialog_error_title.
     */
    public static Dialog createSimpleOkErrorDialog(Context context,
                                                   String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context)
                .setTitle(context.getString(R.string.dialog_error_title))
                .setMessage(message)
                .setNeutralButton(R.string.dialog_action_ok, null);
        return alertDialogBuilder.create();
    }

    public static Dialog createSimpleOkErrorDialog(Context context,
                                                   @StringRes int messageResourceId) {

        String message = context.getString(messageResourceId);
        return createSimpleOkErrorDialog(context, message);
    }

    public static ProgressDialog createProgressDialog(Context context,
                                                      String message) {

        // The dialog cannot be cancelled by the back key or an outside touch, so whoever shows it
        // must also dismiss it when the work ends. The title is always R.string.processing.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.processing));
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context,
                                                      @StringRes int messageResourceId) {

        String message = context.getString(messageResourceId);
        return createProgressDialog(context, message);
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final String message, final String positiveBtnTitle,
                                         final String negativeBtnTitle, final OnClickListener positiveListener,
                                         final OnClickListener negativeListener) {

        // Core of most showDialog overloads: it sets the message, makes the dialog non-cancelable,
        // adds the positive button, then creates and shows the dialog and returns it so the caller
        // can dismiss it later.
        android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(context);
        localBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(positiveBtnTitle, positiveListener);

        // A negative button is added only when both its title and its listener are non-null. The
        // overloads that pass null for either get a dialog with a single button.
        if (negativeBtnTitle != null && negativeListener != null)
            localBuilder.setNegativeButton(negativeBtnTitle, negativeListener);

        android.app.AlertDialog alertDialog = localBuilder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final String title, final String message, final String positiveBtnTitle,
                                         final String negativeBtnTitle, final OnClickListener positiveListener,
                                         final OnClickListener negativeListener) {

        // Same steps as the untitled variant, with a title set first.
        android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(context);
        localBuilder.setTitle(title);
        localBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(positiveBtnTitle, positiveListener);

        if (negativeBtnTitle != null && negativeListener != null)
            localBuilder.setNegativeButton(negativeBtnTitle, negativeListener);

        android.app.AlertDialog alertDialog = localBuilder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final int message, final int positiveBtnTitle,
                                         final int negativeBtnTitle, final OnClickListener positiveListener,
                                         final OnClickListener negativeListener) {

        // All three ids are resolved, including negativeBtnTitle, so it must be a valid resource
        // even when the negative button is not wanted.
        return showDialog(context, context.getString(message), context.getString(positiveBtnTitle),
                context.getString(negativeBtnTitle), positiveListener, negativeListener);
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final String message, final String positiveBtnTitle,
                                         final String negativeBtnTitle, final OnClickListener positiveListener) {
        // Supplies a listener that only dismisses, so the negative button appears whenever
        // negativeBtnTitle is non-null.
        return showDialog(context, message, positiveBtnTitle, negativeBtnTitle,
                positiveListener, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final int message, final int positiveBtnTitle,
                                         final int negativeBtnTitle, final OnClickListener positiveListener) {
        return showDialog(context, context.getString(message),
                context.getString(positiveBtnTitle),
                context.getString(negativeBtnTitle), positiveListener);
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final String message,
                                         final OnClickListener positiveListener) {
        // Passes null for the negative title and listener, so the result has only the platform OK
        // button.
        return showDialog(context, message,
                context.getString(android.R.string.ok), null,
                positiveListener, null);
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final int message,
                                         final OnClickListener positiveListener) {

        return showDialog(context, context.getString(message),
                context.getString(android.R.string.ok), null,
                positiveListener, null);
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final String message) {

        // A message-only dialog whose OK button just dismisses it.
        return showDialog(context, message,
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
    }

    public static android.app.AlertDialog showDialog(final Context context,
                                         final int message) {
        return showDialog(context, context.getString(message));
    }

    /**
     * The framework builder takes the resource ids directly here, so nothing is resolved through
     * the Context. Unlike the overloads above, this one returns nothing, so the caller cannot
     * dismiss the dialog from code.
     */
    public static void showDialog(final Context context, final int title,
                                  final int message, final OnClickListener listener) {

        android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(context);
        localBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener);

        localBuilder.setTitle(title);
        android.app.AlertDialog alertDialog = localBuilder.create();

        alertDialog.show();
    }

    /**
     * The builder keeps its default cancelable setting, unlike the showDialog variants.
     * onClickListener is called only for the OK button; it finds the text field in the dialog
     * under android.R.id.edit.
     */
    public static void showEditTextDialog(Context mContext, String title, String hint, OnClickListener onClickListener) {
        // Uses the support AlertDialog builder, like the createSimpleOkErrorDialog methods.
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(title);

        final EditText editText = new EditText(mContext);
        editText.setId(android.R.id.edit);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setLines(5);
        editText.setMaxLines(5);
        // Keeps any entered text anchored to the top-left of the field rather than centred.
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        alert.setView(editText);

        alert.setPositiveButton(android.R.string.ok, onClickListener);

        // The cancel button only closes the dialog; the listener passed in is never called for it.
        alert.setNegativeButton("Cancel", (di, which) -> di.dismiss());
        alert.create().show();
    }

    public static void showDialog(final Context context, final String title,
                                  final String message, final OnClickListener listener) {

        // Same as the int-based variant above, with String title and message; the dialog is shown
        // and not returned.
        android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(context);
        localBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener);
        localBuilder.setTitle(title);
        android.app.AlertDialog alertDialog = localBuilder.create();
        alertDialog.show();
    }

    public final static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view; if no view has focus there is no token,
        // and the method does nothing.
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public final static void hideKeyboard(Activity activity, View view) {
        // Hides the keyboard using the given view's window token. Any exception, including a
        // NullPointerException when view is null, is printed and swallowed.
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
