// A plain stand-in for the ads library: there is no ad service here.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error an ad listener is given when no ad could be filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
