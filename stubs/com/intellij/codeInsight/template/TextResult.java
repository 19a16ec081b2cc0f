// Stand-in for the host IDE's text result of a template expression.
package com.intellij.codeInsight.template;

public class TextResult implements Result {
  private final String myText;

  public TextResult(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }
}
