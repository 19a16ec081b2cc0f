// Stand-in for the CSS tag helpers: finding the first tag of a name, and adding a style tag.
package com.intellij.psi.css.util;

import com.intellij.psi.XmlElementFactory;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlTag;

public class AbstractTagUtil {
  public static XmlTag findStyleTag(XmlDocument document) {
    return findTag(document, "style");
  }

  public static XmlTag findGenericHeadTag(XmlDocument document) {
    return findTag(document, "head");
  }

  public static XmlTag findGenericHtmlTag(XmlDocument document) {
    return findTag(document, "html");
  }

  private static XmlTag findTag(XmlDocument document, String name) {
    for (XmlTag tag : PsiTreeUtil.findChildrenOfType(document, XmlTag.class)) {
      if (tag.getName().equalsIgnoreCase(name)) return tag;
    }
    return null;
  }

  /** Into the head, else the html tag, else the document; gives the inserted tag. */
  public static XmlTag addCssStyleTag(XmlDocument document, boolean first) {
    XmlTag styleTag = XmlElementFactory.getInstance(document.getProject()).createTagFromText("<style type=\"text/css\"></style>");
    XmlTag parent = findGenericHeadTag(document);
    if (parent == null) parent = findGenericHtmlTag(document);
    return parent != null ? parent.addSubTag(styleTag, first) : (XmlTag)document.add(styleTag);
  }
}
