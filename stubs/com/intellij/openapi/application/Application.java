// Stand-in for the host IDE's application: test mode and write actions (no threads, no undo).
package com.intellij.openapi.application;

import java.util.function.Supplier;

public class Application {
  private int myWriteActions;

  /** Set by the test run. */
  public boolean isUnitTestMode() {
    return Boolean.getBoolean("unitTestMode");
  }

  public void runWriteAction(Runnable action) {
    runWriteAction(() -> {
      action.run();
      return null;
    });
  }

  public <T> T runWriteAction(Supplier<T> action) {
    myWriteActions++;
    try {
      return action.get();
    }
    finally {
      myWriteActions--;
    }
  }

  public void assertWriteAccessAllowed() {
    if (myWriteActions == 0) throw new IllegalStateException("Write access is allowed inside write-action only");
  }
}
