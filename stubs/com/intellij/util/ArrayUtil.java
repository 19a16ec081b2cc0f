// Stand-in for the host IDE's array helpers.
package com.intellij.util;

import java.util.Arrays;
import java.util.Collection;

public class ArrayUtil {
  @SafeVarargs
  public static <T> boolean contains(T o, T... array) {
    return Arrays.asList(array).contains(o);
  }

  /**
   * Throws on null, unlike IntelliJ's empty array.
   */
  public static String[] toStringArray(Collection<String> collection) {
    return collection.toArray(new String[0]);
  }
}
