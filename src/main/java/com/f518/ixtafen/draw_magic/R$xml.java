package com.f518.ixtafen.draw_magic;

public final class R$xml {
    public static int filepaths = 2132213766;
    public static int remote_config_defaults = 2132213770;
    public static int security_config = 2132213771;

    private R$xml() {
    }
}
