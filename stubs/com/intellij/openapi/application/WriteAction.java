// Stand-in for the host IDE's write action helpers.
package com.intellij.openapi.application;

import java.util.function.Supplier;

public class WriteAction {
  public static <T> T compute(Supplier<T> action) {
    return ApplicationManager.getApplication().runWriteAction(action);
  }

  public static void run(Runnable action) {
    ApplicationManager.getApplication().runWriteAction(action);
  }
}
