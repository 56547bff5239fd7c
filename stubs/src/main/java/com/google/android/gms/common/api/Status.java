// Stand-in for Google Play services base (common.api.Status): a status code and, where the user can
// fix it, a resolution (here a plain Intent, started by startResolutionForResult).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class Status implements Result {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) activity.startActivityForResult(resolution, requestCode);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
