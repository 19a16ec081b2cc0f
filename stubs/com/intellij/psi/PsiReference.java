// Stand-in for the host IDE's reference: a range of an element's text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiElement getElement();

  TextRange getRangeInElement();
}
