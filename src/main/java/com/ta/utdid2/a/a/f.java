/* String helpers. */
package com.ta.utdid2.a.a;

public class f {
  /**
   * True for null or empty; whitespace alone counts as non-empty.
   */
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }
}
