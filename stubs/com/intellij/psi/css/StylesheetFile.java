// Stand-in for the CSS file: it always holds a stylesheet.
package com.intellij.psi.css;

import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.CssLazyStylesheet;
import com.intellij.psi.util.PsiTreeUtil;

public class StylesheetFile extends PsiFile {
  private static final LanguageFileType CSS = new LanguageFileType("CSS");

  public StylesheetFile(Project project, String name, VirtualFile virtualFile, String text) {
    super(project, name, virtualFile);
    // Parses the whole text when the file is made, where the platform's file parses lazily.
    addChild(CssLazyStylesheet.parse(text));
  }

  public CssStylesheet getStylesheet() {
    return PsiTreeUtil.getChildOfType(this, CssStylesheet.class);
  }

  public Language getLanguage() {
    return CSSLanguage.INSTANCE;
  }

  public LanguageFileType getFileType() {
    return CSS;
  }
}
