// Stand-in for the host IDE's file type.
package com.intellij.openapi.fileTypes;

public class LanguageFileType {
  private final String myName;

  public LanguageFileType(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
