// Stand-in for the reference from a class or id value in markup to its CSS selector.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiReference;
import com.intellij.psi.xml.XmlAttributeValue;

public class HtmlCssClassOrIdReference implements PsiReference {
  private final XmlAttributeValue myElement;
  private final TextRange myRange;

  public HtmlCssClassOrIdReference(XmlAttributeValue element, TextRange range) {
    myElement = element;
    myRange = range;
  }

  @Override
  public XmlAttributeValue getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    return myRange;
  }
}
