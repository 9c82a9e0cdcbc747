package com.ew.sdk;

/**
 * Umeng type: normal or game
 *
 */
public enum UmengType {
    /** Normal type */
    NORMAL(0),
    /** Game type */
    GAME(1);

    private int type = 0;

    private UmengType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
