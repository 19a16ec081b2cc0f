// Stand-in for the CSS stylesheet, in a CSS file or a style tag.
package com.intellij.psi.css;

import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.util.PsiTreeUtil;

public class CssStylesheet extends PsiElementBase {
  public CssRulesetList getRulesetList() {
    return PsiTreeUtil.getChildOfType(this, CssRulesetList.class);
  }

  public CssRuleset[] getRulesets() {
    return PsiTreeUtil.findChildrenOfType(getRulesetList(), CssRuleset.class).toArray(new CssRuleset[0]);
  }

  /** Appends a copy of the ruleset and gives that copy. */
  public CssRuleset addRuleset(CssRuleset ruleset) {
    return (CssRuleset)getRulesetList().add(ruleset);
  }

  public Language getLanguage() {
    return CSSLanguage.INSTANCE;
  }
}
