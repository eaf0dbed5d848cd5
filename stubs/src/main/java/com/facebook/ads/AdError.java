// Stand-in for the Facebook Audience Network SDK's AdError: the code and message of a failed load.
package com.facebook.ads;

public class AdError {

    static final int NO_FILL_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
