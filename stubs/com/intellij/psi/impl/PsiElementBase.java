// Stand-in for the host IDE's PSI tree: one element class that is also its syntax node.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public class PsiElementBase implements PsiElement, ASTNode, Navigatable, Cloneable {
  /** The text of a leaf; null for an element made of children. */
  private String myText;
  private PsiElementBase myParent;
  private List<PsiElementBase> myChildren = new ArrayList<>();

  public PsiElementBase() {
  }

  public PsiElementBase(String text) {
    myText = text;
  }

  public void setText(String text) {
    myText = text;
  }

  /** Appends a child while a tree is built; the tree's own edits go through add, which copies. */
  public <T extends PsiElementBase> T addChild(T child) {
    ((PsiElementBase)child).myParent = this;
    myChildren.add(child);
    return child;
  }

  @Override
  public PsiElementBase getParent() {
    return myParent;
  }

  @Override
  public PsiElementBase[] getChildren() {
    return myChildren.toArray(new PsiElementBase[0]);
  }

  public PsiElementBase getLastChild() {
    return myChildren.isEmpty() ? null : myChildren.get(myChildren.size() - 1);
  }

  @Override
  public PsiElementBase getPrevSibling() {
    return getSibling(-1);
  }

  @Override
  public PsiElementBase getNextSibling() {
    return getSibling(1);
  }

  private PsiElementBase getSibling(int step) {
    int index = myParent == null ? -2 : myParent.myChildren.indexOf(this) + step;
    return index >= 0 && index < myParent.myChildren.size() ? myParent.myChildren.get(index) : null;
  }

  @Override
  public String getText() {
    if (myText != null) return myText;
    StringBuilder text = new StringBuilder();
    for (PsiElementBase child : myChildren) {
      text.append(child.getText());
    }
    return text.toString();
  }

  @Override
  public TextRange getTextRange() {
    int start = 0;
    for (PsiElementBase element = this; element.myParent != null; element = element.myParent) {
      for (PsiElementBase sibling : element.myParent.myChildren) {
        if (sibling == element) break;
        start += sibling.getText().length();
      }
    }
    return TextRange.create(start, start + getText().length());
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElementBase root = this;
    while (root.myParent != null) {
      root = root.myParent;
    }
    return root instanceof PsiFile ? (PsiFile)root : null;
  }

  public Project getProject() {
    return getContainingFile().getProject();
  }

  @Override
  public boolean isValid() {
    return getContainingFile() != null;
  }

  public ASTNode getNode() {
    return this;
  }

  @Override
  public PsiElement getPsi() {
    return this;
  }

  /**
   * Inserts a deep copy and needs no write action, where the platform's tree throws when changed
   * outside one.
   */
  public PsiElement add(PsiElement element) {
    return insert(element, myChildren.size());
  }

  public PsiElement addBefore(PsiElement element, PsiElement anchor) {
    return insert(element, myChildren.indexOf(anchor));
  }

  public PsiElement addAfter(PsiElement element, PsiElement anchor) {
    return insert(element, myChildren.indexOf(anchor) + 1);
  }

  public PsiElement replace(PsiElement element) {
    PsiElement copy = myParent.addBefore(element, this);
    delete();
    return copy;
  }

  @Override
  public void delete() {
    myParent.myChildren.remove(this);
    myParent = null;
  }

  private PsiElement insert(PsiElement element, int index) {
    PsiElementBase copy = ((PsiElementBase)element).copy();
    copy.myParent = this;
    myChildren.add(index, copy);
    return copy;
  }

  private PsiElementBase copy() {
    try {
      PsiElementBase copy = (PsiElementBase)clone();
      copy.myParent = null;
      copy.myChildren = new ArrayList<>();
      for (PsiElementBase child : myChildren) {
        copy.addChild(child.copy());
      }
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  /** The host would open an editor here; the stand-in prints where. */
  @Override
  public void navigate(boolean requestFocus) {
    System.out.println(getContainingFile().getName() + ":" + getTextRange().getStartOffset());
  }
}
