/*
 * Stand-in for the TopOn (AnyThink) ad mediation SDK, com.anythink.sdk:core (not served here).
 * Only the class itself is named: the app checks whether the library is linked.
 */
package com.anythink.core.api;

public final class ATSDK {
    private ATSDK() {
    }
}
