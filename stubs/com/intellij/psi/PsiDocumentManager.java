// Stand-in for the host IDE's document manager: the tree is the only model, so there is nothing to commit.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

public class PsiDocumentManager {
  public static PsiDocumentManager getInstance(Project project) {
    return new PsiDocumentManager();
  }

  public void commitAllDocuments() {
  }

  /** Only a file on disk has a document. */
  public Document getDocument(PsiFile file) {
    return file.getVirtualFile() != null ? new Document() : null;
  }

  public void doPostponedOperationsAndUnblockDocument(Document document) {
  }
}
