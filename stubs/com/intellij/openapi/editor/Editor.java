// Stand-in for the host IDE's editor: its selection, its caret and its running template.
package com.intellij.openapi.editor;

import com.intellij.codeInsight.template.impl.TemplateState;

public class Editor {
  private final SelectionModel mySelectionModel = new SelectionModel();
  private final CaretModel myCaretModel = new CaretModel();
  public TemplateState templateState;

  public SelectionModel getSelectionModel() {
    return mySelectionModel;
  }

  public CaretModel getCaretModel() {
    return myCaretModel;
  }

  public static class SelectionModel {
    private int myStart;
    private int myEnd;

    public int getSelectionStart() {
      return myStart;
    }

    public int getSelectionEnd() {
      return myEnd;
    }

    public void setSelection(int start, int end) {
      myStart = start;
      myEnd = end;
    }
  }

  /** Nothing reads the caret here. */
  public static class CaretModel {
    public void moveToOffset(int offset) {
    }
  }
}
