// Stand-in for the host IDE's language injection: the stand-in injects no languages.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.injected.editor.DocumentWindow;
import com.intellij.psi.PsiElement;

public class InjectedLanguageUtil {
  public static DocumentWindow getDocumentWindow(PsiElement element) {
    return null;
  }
}
