// Stand-in for the host IDE's completion item builder.
package com.intellij.codeInsight.lookup;

public class LookupElementBuilder {
  public static LookupElement create(String lookupString) {
    return new LookupElement(lookupString);
  }
}
