/*
 * Holds two raw resource ids as consecutive compile-time int constants.
 */
package com.tormetra.publiccode;

public final class R$raw {
    public static final int keep = 2131492864;
    public static final int zeus_keep_res_live = 2131492865;

    private R$raw() {
    }
}
