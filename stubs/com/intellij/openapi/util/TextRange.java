// Stand-in for the host IDE's text range.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStartOffset;
  private final int myEndOffset;

  /**
   * No check that offsets are ordered or non-negative, where the platform's TextRange asserts
   * both.
   */
  private TextRange(int startOffset, int endOffset) {
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public static TextRange create(int startOffset, int endOffset) {
    return new TextRange(startOffset, endOffset);
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public int getEndOffset() {
    return myEndOffset;
  }

  public boolean isEmpty() {
    return myStartOffset >= myEndOffset;
  }

  public boolean intersectsStrict(TextRange range) {
    return myStartOffset < range.myEndOffset && range.myStartOffset < myEndOffset;
  }

  public String substring(String text) {
    return text.substring(myStartOffset, myEndOffset);
  }
}
