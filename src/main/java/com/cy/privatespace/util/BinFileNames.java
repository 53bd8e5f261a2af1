/*
 * Builds .bin file names from a time or prefix plus a random six-digit number.
 */
package com.cy.privatespace.util;

import java.util.Random;

public class BinFileNames {
  public static String buildBinFileName(long time) {
    return "" + time + randomSuffix() + ".bin";
  }

  public static String buildBinFileNameFromPrefix(String prefix) {
    return prefix + randomSuffix() + ".bin";
  }

  private static int randomSuffix() {
    Random random = new Random();
    // The suffix spans 100000 to 189999; for example, time 42 gives a name like 42123456.bin.
    return random.nextInt(90000) + 100000;
  }
}
