// Stand-in for the host IDE's logger: errors go to stderr.
package com.intellij.openapi.diagnostic;

import java.util.Arrays;

public class Logger {
  public static Logger getInstance(Class<?> aClass) {
    return new Logger();
  }

  public void error(String message, Object... details) {
    System.err.println("ERROR: " + message + (details.length > 0 ? " " + Arrays.toString(details) : ""));
  }
}
