// Stand-in for the host IDE's parser service.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class PsiParserFacade {
  public static final PsiParserFacade SERVICE = new PsiParserFacade();

  /**
   * Ignores the project: one shared instance serves all.
   */
  public PsiParserFacade getInstance(Project project) {
    return this;
  }

  public PsiElement createWhiteSpaceFromText(String text) {
    return new PsiWhiteSpace(text);
  }
}
