// Stand-in for the host IDE's whitespace leaf.
package com.intellij.psi;

import com.intellij.psi.impl.PsiElementBase;

public class PsiWhiteSpace extends PsiElementBase {
  public PsiWhiteSpace(String text) {
    super(text);
  }
}
