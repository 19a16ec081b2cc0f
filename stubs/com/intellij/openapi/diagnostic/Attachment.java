// Stand-in for the host IDE's error report attachment.
package com.intellij.openapi.diagnostic;

public class Attachment {
  private final String myPath;
  private final String myContent;

  public Attachment(String path, String content) {
    myPath = path;
    myContent = content;
  }

  @Override
  public String toString() {
    return myPath + ":\n" + myContent;
  }
}
