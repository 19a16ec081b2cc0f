// Stand-in for the CSS ruleset list: rulesets, whitespace and other chunks of a stylesheet.
package com.intellij.psi.css;

import com.intellij.psi.impl.PsiElementBase;

public class CssRulesetList extends PsiElementBase {
}
