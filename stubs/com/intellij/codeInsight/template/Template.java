// Stand-in for the host IDE's live template.
package com.intellij.codeInsight.template;

public abstract class Template {
  /** There is no formatter, so there is nothing to reformat. */
  public void setToReformat(boolean toReformat) {
  }
}
