// Stand-in for the parsed CSS stylesheet, and its parser.
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.impl.PsiElementBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CssLazyStylesheet extends CssStylesheet {
  /** Whitespace, a comment, an at-rule, a ruleset (selector, block), or any other character. */
  private static final Pattern CHUNK =
    Pattern.compile("(\\s+)|/\\*.*?(?:\\*/|$)|@[^;{]*(?:;|\\{(?:[^{}]|\\{[^}]*})*}?)|([^{}]+)(\\{[^}]*}?)|.", Pattern.DOTALL);
  /** Whitespace, a declaration, or a brace or semicolon. */
  private static final Pattern BLOCK_PART = Pattern.compile("(\\s+)|([^;{}]*[^;{}\\s])|.", Pattern.DOTALL);

  public static CssLazyStylesheet parse(String text) {
    CssLazyStylesheet stylesheet = new CssLazyStylesheet();
    CssRulesetList rulesetList = stylesheet.addChild(new CssRulesetList());
    Matcher chunk = CHUNK.matcher(text);
    while (chunk.find()) {
      if (chunk.group(1) != null) {
        rulesetList.addChild(new PsiWhiteSpace(chunk.group()));
      }
      else if (chunk.group(2) == null) {
        // Comments, at-rules and stray characters each stay one plain element, where the platform
        // builds typed nodes.
        rulesetList.addChild(new PsiElementBase(chunk.group()));
      }
      else {
        CssRuleset ruleset = rulesetList.addChild(new CssRuleset());
        String selector = chunk.group(2).stripTrailing();
        ruleset.addChild(new CssSelectorList(selector));
        if (selector.length() < chunk.group(2).length()) {
          ruleset.addChild(new PsiWhiteSpace(chunk.group(2).substring(selector.length())));
        }
        PsiElementBase block = ruleset.addChild(new PsiElementBase());
        Matcher part = BLOCK_PART.matcher(chunk.group(3));
        while (part.find()) {
          // Declarations are bare leaves with no property or value children, unlike the
          // platform's.
          block.addChild(part.group(1) != null ? new PsiWhiteSpace(part.group())
                         : part.group(2) != null ? new CssDeclaration(part.group()) : new PsiElementBase(part.group()));
        }
      }
    }
    return stylesheet;
  }
}
