// Stand-in for the host IDE's template variable expression.
package com.intellij.codeInsight.template;

import com.intellij.codeInsight.lookup.LookupElement;

public abstract class Expression {
  public abstract Result calculateResult(ExpressionContext context);

  public abstract Result calculateQuickResult(ExpressionContext context);

  public abstract LookupElement[] calculateLookupItems(ExpressionContext context);
}
