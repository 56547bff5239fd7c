// Stand-in for Google Play services base (common.api.Result): anything carrying a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
