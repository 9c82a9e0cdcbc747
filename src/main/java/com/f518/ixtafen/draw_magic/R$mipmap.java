package com.f518.ixtafen.draw_magic;

public final class R$mipmap {
    public static int ic_launcher = 2131820545;

    private R$mipmap() {
    }
}
