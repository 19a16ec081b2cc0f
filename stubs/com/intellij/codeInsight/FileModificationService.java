// Stand-in for the host IDE's check that files may be changed: a read-only file on disk may not.
package com.intellij.codeInsight;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class FileModificationService {
  public static FileModificationService getInstance() {
    return new FileModificationService();
  }

  public boolean prepareFileForWrite(PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    return virtualFile == null || virtualFile.isWritable();
  }

  public boolean preparePsiElementsForWrite(PsiElement... elements) {
    for (PsiElement element : elements) {
      if (!prepareFileForWrite(element.getContainingFile())) return false;
    }
    return true;
  }
}
