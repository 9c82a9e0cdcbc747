/*
 * Fixed set of ad error values, each carrying a message that listeners read. The private
 * constructor means only the three constants exist, and an empty or null message becomes "unknown
 * error".
 */
package com.ew.sdk.adboost;

import android.text.TextUtils;

public class AdError {
    public static final AdError NETWORK_ERROR = new AdError("Network Error");
    public static final AdError NO_FILL = new AdError("No Fill");
    public static final AdError INTERNAL_ERROR = new AdError("Internal Error");
    private final String errorMessage;

    private AdError(String errorMessage) {
        if ( TextUtils.isEmpty(errorMessage) ){
            errorMessage = "unknown error";
        }
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
