package com.ixtafen.policy;

public final class R$xml {
    public static int network_security_config = 2132213769;

    private R$xml() {
    }
}
