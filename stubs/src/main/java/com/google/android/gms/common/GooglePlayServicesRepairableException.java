// Stand-in for Google Play services base (GooglePlayServicesRepairableException).
package com.google.android.gms.common;

/**
 * Unlike Play services, this exception carries no resolution Intent.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
