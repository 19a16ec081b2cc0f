// Stand-in for the host IDE's PSI element: what callers use through this type.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  PsiElement getParent();

  PsiElement[] getChildren();

  PsiElement getPrevSibling();

  PsiElement getNextSibling();

  TextRange getTextRange();

  PsiFile getContainingFile();

  String getText();

  boolean isValid();

  void delete();
}
