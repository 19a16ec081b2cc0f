// Stand-in for the host IDE's syntax tree node; the stand-in's tree is one with its PSI.
package com.intellij.lang;

import com.intellij.psi.PsiElement;

public interface ASTNode {
  PsiElement getPsi();
}
