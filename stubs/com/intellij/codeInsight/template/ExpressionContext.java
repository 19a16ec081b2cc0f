// Stand-in for the host IDE's template expression context.
package com.intellij.codeInsight.template;

import com.intellij.openapi.editor.Editor;

public interface ExpressionContext {
  Editor getEditor();
}
