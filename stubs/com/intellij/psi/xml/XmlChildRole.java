// Stand-in for the markup child roles: the start of a closing tag.
package com.intellij.psi.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

public class XmlChildRole {
  public static final RoleFinder CLOSING_TAG_START_FINDER = new RoleFinder();

  public static class RoleFinder {
    public ASTNode findChild(ASTNode parent) {
      for (PsiElement child : parent.getPsi().getChildren()) {
        if (child.getText().equals("</")) return (ASTNode)child;
      }
      return null;
    }
  }
}
