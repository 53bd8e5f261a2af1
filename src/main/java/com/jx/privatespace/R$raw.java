/*
 * Holds two raw resource IDs under type byte 0x0c, indexed from zero in name order.
 */
package com.jx.privatespace;

public final class R$raw {
  public static final int keep=0x7f0c0000;

  public static final int zeus_keep_res_live=0x7f0c0001;

  private R$raw() {}
}
