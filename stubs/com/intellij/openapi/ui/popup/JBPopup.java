// Stand-in for the host IDE's list popup: a modal Swing list of the step's texts.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.ui.popup.util.BaseListPopupStep;

import javax.swing.JOptionPane;
import java.util.List;

public class JBPopup {
  private final BaseListPopupStep<?> myStep;

  JBPopup(BaseListPopupStep<?> step) {
    myStep = step;
  }

  public BaseListPopupStep<?> getListStep() {
    return myStep;
  }

  /**
   * Ignores the editor and blocks until a value is chosen or cancelled; the platform's popup
   * returns at once.
   */
  public void showInBestPositionFor(Editor editor) {
    show(myStep);
  }

  private static <T> void show(BaseListPopupStep<T> step) {
    List<T> values = step.getValues();
    String[] texts = values.stream().map(step::getTextFor).toArray(String[]::new);
    Object chosen = JOptionPane.showInputDialog(null, null, step.getTitle(), JOptionPane.PLAIN_MESSAGE, null, texts, texts[0]);
    if (chosen != null) step.onChosen(values.get(List.of(texts).indexOf(chosen)), true);
  }
}
