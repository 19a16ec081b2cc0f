// Stand-in for the host IDE's user data key.
package com.intellij.openapi.util;

public class Key<T> {
  public Key(String name) {
  }
}
