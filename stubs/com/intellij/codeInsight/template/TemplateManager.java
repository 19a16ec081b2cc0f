// Stand-in for the host IDE's template manager.
package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateManagerImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public abstract class TemplateManager {
  public static TemplateManager getInstance(Project project) {
    // Ignores the project and makes a new manager each call, unlike the IDE's single per-project
    // service.
    return new TemplateManagerImpl();
  }

  public abstract void startTemplate(Editor editor, Template template, TemplateEditingAdapter listener);
}
