// Stand-in for the CSS selector list: a leaf with the selector text.
package com.intellij.psi.css;

import com.intellij.psi.impl.PsiElementBase;

public class CssSelectorList extends PsiElementBase {
  public CssSelectorList(String text) {
    super(text);
  }
}
