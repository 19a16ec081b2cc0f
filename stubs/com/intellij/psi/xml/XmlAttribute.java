// Stand-in for the markup attribute: name, "=", value.
package com.intellij.psi.xml;

import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.util.PsiTreeUtil;

public class XmlAttribute extends PsiElementBase {
  public String getName() {
    return getChildren()[0].getText();
  }

  public XmlAttributeValue getValueElement() {
    return PsiTreeUtil.getChildOfType(this, XmlAttributeValue.class);
  }
}
