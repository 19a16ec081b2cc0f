// Stand-in for the host IDE's PSI file: the root of a parsed file's tree.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;

public class PsiFile extends PsiElementBase {
  private final Project myProject;
  private final String myName;
  private final VirtualFile myVirtualFile;

  public PsiFile(Project project, String name, VirtualFile virtualFile) {
    myProject = project;
    myName = name;
    myVirtualFile = virtualFile;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  public String getName() {
    return myName;
  }

  /** Null for a file that a factory made. */
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  public PsiElement findElementAt(int offset) {
    PsiElement element = this;
    while (element != null && element.getChildren().length > 0) {
      element = Arrays.stream(element.getChildren()).filter(child -> child.getTextRange().getEndOffset() > offset).findFirst().orElse(null);
    }
    return element;
  }
}
