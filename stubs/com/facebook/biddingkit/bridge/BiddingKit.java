// Stand-in for Meta's Bidding Kit (com.facebook.android bidding kit): accepted, no bid is ever made.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    public static void init(Context context) {
    }

    public static void setDebugBuild(boolean debug) {
    }
}
