/*
 * Holds two mipmap resource ids as consecutive compile-time int constants.
 */
package com.tormetra.publiccode;

public final class R$mipmap {
    public static final int live_loading = 2131427328;
    public static final int live_loading_cancel = 2131427329;

    private R$mipmap() {
    }
}
