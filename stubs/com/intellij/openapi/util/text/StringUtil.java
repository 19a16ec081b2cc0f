// Stand-in for the host IDE's string helpers.
package com.intellij.openapi.util.text;

public class StringUtil {
  public static String nullize(String s, boolean nullizeSpaces) {
    return s == null || (nullizeSpaces ? s.trim() : s).isEmpty() ? null : s;
  }

  public static String notNullize(String s, String defaultValue) {
    return s == null ? defaultValue : s;
  }
}
