// Stand-in for the host IDE's completion item.
package com.intellij.codeInsight.lookup;

public class LookupElement {
  private final String myLookupString;

  LookupElement(String lookupString) {
    myLookupString = lookupString;
  }

  public String getLookupString() {
    return myLookupString;
  }
}
