// Stand-in for the CSS element factory: parses the text in a file that is not on disk.
package com.intellij.psi.css;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

public class CssElementFactory {
  private final Project myProject;

  private CssElementFactory(Project project) {
    myProject = project;
  }

  public static CssElementFactory getInstance(Project project) {
    return new CssElementFactory(project);
  }

  public CssRuleset createRuleset(String selector, CssDeclaration[] declarations, Language language) {
    StringBuilder text = new StringBuilder(selector).append(" {\n");
    for (CssDeclaration declaration : declarations) {
      text.append(' ').append(declaration.getText()).append(";\n");
    }
    return createRuleset(text.append('}').toString(), language);
  }

  public CssRuleset createRuleset(String text, Language language) {
    return createStylesheet(text, language).getRulesets()[0];
  }

  /**
   * Ignores the language and always parses plain CSS, where the platform's factory parses the
   * given dialect.
   */
  public CssStylesheet createStylesheet(String text, Language language) {
    return new StylesheetFile(myProject, "dummy.css", null, text).getStylesheet();
  }
}
