// Stand-in for the host IDE's template builder: each replaced element becomes a variable.
package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.psi.PsiElement;

public class TemplateBuilderImpl {
  private final TemplateImpl myTemplate = new TemplateImpl();

  public TemplateBuilderImpl(PsiElement container) {
  }

  public void replaceElement(PsiElement element, String varName, Expression expression, boolean alwaysStopAt) {
    myTemplate.addVariable(varName, element, expression);
  }

  public Template buildInlineTemplate() {
    return myTemplate;
  }
}
