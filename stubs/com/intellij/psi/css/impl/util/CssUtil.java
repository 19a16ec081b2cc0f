// Stand-in for the CSS helpers: the stand-in keeps no references (a link's href text is what resolves).
package com.intellij.psi.css.impl.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CssUtil {
  public static void rebindFileReference(PsiElement element, PsiFile file) {
  }
}
