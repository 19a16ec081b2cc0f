// Stand-in for the markup tag: start tag tokens and attributes, content, then "</" and the rest of the end tag.
package com.intellij.psi.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

public class XmlTag extends PsiElementBase {
  private final String myName;

  public XmlTag(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public XmlAttribute getAttribute(String name) {
    for (PsiElement child : getChildren()) {
      if (child instanceof XmlAttribute && ((XmlAttribute)child).getName().equalsIgnoreCase(name)) return (XmlAttribute)child;
    }
    return null;
  }

  public String getAttributeValue(String name) {
    XmlAttribute attribute = getAttribute(name);
    return attribute != null && attribute.getValueElement() != null ? attribute.getValueElement().getValue() : null;
  }

  /** First: right after the start tag; otherwise before the end tag. Null for a tag with no end. */
  public XmlTag addSubTag(XmlTag subTag, boolean first) {
    if (!first) {
      ASTNode end = XmlChildRole.CLOSING_TAG_START_FINDER.findChild(this);
      return end != null ? (XmlTag)addBefore(subTag, end.getPsi()) : null;
    }
    for (PsiElement child : getChildren()) {
      if (child.getText().endsWith(">")) return (XmlTag)addAfter(subTag, child);
    }
    return null;
  }
}
