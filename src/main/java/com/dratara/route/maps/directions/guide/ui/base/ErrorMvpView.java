/*
 * Contract for screens that report network errors, show short or long toasts from text or string
 * resources, and show or dismiss a progress dialog.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import android.support.annotation.StringRes;

public interface ErrorMvpView {

    void networkError(Throwable e);

    void displayToast(String text);

    void displayToast(@StringRes int resId);

    void displayLongToast(String text);

    void displayLongToast(@StringRes int resId);

    void displayProgressDialog(String message);

    void displayProgressDialog(int resId);

    void cancelProgressDialog();
}
