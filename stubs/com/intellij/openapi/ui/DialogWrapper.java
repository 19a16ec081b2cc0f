// Stand-in for the host IDE's dialog: the center panel with OK and Cancel.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public abstract class DialogWrapper {
  private String myTitle;
  private JComponent myCenterPanel;

  protected DialogWrapper(Project project) {
  }

  protected void init() {
    myCenterPanel = createCenterPanel();
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  protected abstract JComponent createCenterPanel();

  /** True when closed with OK. */
  public boolean showAndGet() {
    return JOptionPane.showConfirmDialog(null, myCenterPanel, myTitle, JOptionPane.OK_CANCEL_OPTION,
                                         JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
  }
}
