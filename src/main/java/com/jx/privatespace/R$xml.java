/*
 * Holds seven XML resource IDs under type byte 0x10, numbered 0x0000 to 0x0006 in ascending name
 * order, as compile-time constants that javac inlines into callers.
 */
package com.jx.privatespace;

public final class R$xml {
  public static final int bd_file_paths=0x7f100000;

  public static final int file_paths=0x7f100001;

  public static final int gdt_file_path=0x7f100002;

  public static final int ksad_file_paths=0x7f100003;

  public static final int lockourscreen=0x7f100004;

  public static final int network_security_configuration=0x7f100005;

  public static final int pangle_file_paths=0x7f100006;

  private R$xml() {}
}
