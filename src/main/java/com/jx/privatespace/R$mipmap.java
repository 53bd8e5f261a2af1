/*
 * Holds two mipmap resource IDs under type byte 0x0b, numbered 0 and 1 in name order.
 */
package com.jx.privatespace;

public final class R$mipmap {
  public static final int live_loading=0x7f0b0000;

  public static final int live_loading_cancel=0x7f0b0001;

  private R$mipmap() {}
}
