// Stand-in for the host IDE's smart pointer.
package com.intellij.psi;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();
}
