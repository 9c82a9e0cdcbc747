package com.ixtafen.lib.console.imp;

/**
 * 控制台开关回调
 */
public abstract class SwitchCallback {
    /**
     * Called when the switch is flipped, and once at registration when a stored state differs
     * from off. Does nothing unless overridden.
     */
    public void onSwitch(boolean on) {
    }
}
