/*
 * Holds the single menu resource ID, menu_select, under type byte 0x0a.
 */
package com.jx.privatespace;

public final class R$menu {
  public static final int menu_select=0x7f0a0000;

  private R$menu() {}
}
