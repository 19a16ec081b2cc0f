// Stand-in for the CSS ruleset: selector list, whitespace, then the block of declarations.
package com.intellij.psi.css;

import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.util.PsiTreeUtil;

public class CssRuleset extends PsiElementBase {
  public CssSelectorList getSelectorList() {
    return PsiTreeUtil.getChildOfType(this, CssSelectorList.class);
  }
}
