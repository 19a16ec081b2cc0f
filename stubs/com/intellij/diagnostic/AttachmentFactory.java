// Stand-in for the host IDE's attachment factory.
package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.Attachment;

public class AttachmentFactory {
  public static Attachment createContext(Object start) {
    return new Attachment("context.txt", String.valueOf(start));
  }
}
