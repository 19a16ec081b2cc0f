// Stand-in for the CSS declaration: a leaf with its text, without the semicolon.
package com.intellij.psi.css;

import com.intellij.psi.impl.PsiElementBase;

public class CssDeclaration extends PsiElementBase {
  public CssDeclaration(String text) {
    super(text);
  }
}
