// Stand-in for the host IDE's template manager: each variable is edited in a combo box of its choices.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Template;
import com.intellij.codeInsight.template.TemplateEditingAdapter;
import com.intellij.codeInsight.template.TemplateManager;
import com.intellij.codeInsight.template.TextResult;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.impl.PsiElementBase;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import java.util.Arrays;

public class TemplateManagerImpl extends TemplateManager {
  public static TemplateState getTemplateState(Editor editor) {
    return editor.templateState;
  }

  /** In unit-test mode each variable keeps its calculated value, and the template ends at once. */
  @Override
  public void startTemplate(Editor editor, Template template, TemplateEditingAdapter listener) {
    TemplateImpl variables = (TemplateImpl)template;
    TemplateState state = editor.templateState = new TemplateState();
    ExpressionContext context = () -> editor;
    boolean brokenOff = false;
    // Asks for each value in a modal dialog, or keeps the calculated one in test mode, and calls
    // the listener before returning. The IDE instead edits variables inline in the editor and
    // reports to the listener only when the template ends.
    for (int i = 0; i < variables.getVariableCount() && !brokenOff; i++) {
      Expression expression = variables.myExpressions.get(i);
      String value = ((TextResult)expression.calculateResult(context)).getText();
      if (!ApplicationManager.getApplication().isUnitTestMode()) {
        JComboBox<String> box = new JComboBox<>(
          Arrays.stream(expression.calculateLookupItems(context)).map(LookupElement::getLookupString).toArray(String[]::new));
        box.setEditable(true);
        box.setSelectedItem(value);
        brokenOff = JOptionPane.showConfirmDialog(null, box, variables.getVariableNameAt(i), JOptionPane.OK_CANCEL_OPTION,
                                                  JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION;
        value = String.valueOf(box.getEditor().getItem());
      }
      if (!brokenOff) {
        state.myValues.put(variables.getVariableNameAt(i), new TextResult(value));
        ((PsiElementBase)variables.myElements.get(i)).setText(value);
      }
    }
    if (!brokenOff) listener.beforeTemplateFinished(state, template);
    editor.templateState = null;
    listener.templateFinished(template, brokenOff);
  }
}
