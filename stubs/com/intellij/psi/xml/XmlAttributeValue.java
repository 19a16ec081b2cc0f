// Stand-in for the markup attribute value: a leaf with its quotes.
package com.intellij.psi.xml;

import com.intellij.psi.impl.PsiElementBase;

public class XmlAttributeValue extends PsiElementBase {
  public XmlAttributeValue(String text) {
    super(text);
  }

  public String getValue() {
    return getText().replaceAll("^[\"']|[\"']$", "");
  }
}
