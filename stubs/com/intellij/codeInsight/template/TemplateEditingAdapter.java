// Stand-in for the host IDE's template listener.
package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateState;

public class TemplateEditingAdapter {
  public void beforeTemplateFinished(TemplateState state, Template template) {
  }

  public void templateFinished(Template template, boolean brokenOff) {
  }
}
