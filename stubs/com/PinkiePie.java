// Stand-in for com.PinkiePie, the no-op class that repackaged apps put where ad load/show calls were
// (not a published artifact). Every method does nothing.
package com;

public final class PinkiePie {
    private PinkiePie() {
    }

    /** Takes the place of a removed ad load or show call; does nothing. */
    public static void DianePie() {
    }
}
