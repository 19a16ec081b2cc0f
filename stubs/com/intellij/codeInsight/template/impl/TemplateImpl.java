// Stand-in for the host IDE's template: its variables and the elements that they replace.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.Template;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no template text, unlike the IDE's TemplateImpl, whose variables appear inside its
 * template string.
 */
public class TemplateImpl extends Template {
  final List<String> myNames = new ArrayList<>();
  final List<PsiElement> myElements = new ArrayList<>();
  final List<Expression> myExpressions = new ArrayList<>();

  public void addVariable(String name, PsiElement element, Expression expression) {
    myNames.add(name);
    myElements.add(element);
    myExpressions.add(expression);
  }

  public int getVariableCount() {
    return myNames.size();
  }

  public String getVariableNameAt(int i) {
    return myNames.get(i);
  }
}
