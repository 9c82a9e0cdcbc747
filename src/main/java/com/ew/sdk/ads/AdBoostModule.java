/*
 * Gives one shared object that forwards three calls to the adboost package: running an action
 * string, asking SelfAgent whether an offer exists, and reading ExitAd's hasShowExit flag. It
 * keeps no state of its own.
 */
package com.ew.sdk.ads;

import com.ew.sdk.adboost.ExitAd;
import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.utils.ActionUtils;

public class AdBoostModule {

    public static AdBoostModule getInstance() {
        return SingletonHolder.instance;
    }

    private AdBoostModule() {

    }

    /**
     * Runs the given action
     */
    public void gotoAction(String action) {
        ActionUtils.gotoAction(action);
    }

    /**
     * @return true if has offer
     */
    public boolean hasOffer() {
        return SelfAgent.hasOffer();
    }

    /**
     * @return true if has show exit
     */
    public boolean hasShowExit() {
        return ExitAd.getInstance().hasShowExit;
    }

    /**
     * The single instance is created when getInstance first reads this holder class.
     */
    private static class SingletonHolder {
        private static final AdBoostModule instance = new AdBoostModule();
    }
}
