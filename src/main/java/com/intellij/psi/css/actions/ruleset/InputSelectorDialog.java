/*
 * Asks for the selector of a new ruleset: an editable combo box of the suggested variants,
 * labelled with the name of the target file's type. getValue gives the text in the box.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.psi.css.CssBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InputSelectorDialog extends DialogWrapper {
  private final LanguageFileType myFileType;
  private final JComboBox<String> mySelectorComboBox;

  public InputSelectorDialog(@NotNull Project project, @NotNull LanguageFileType fileType, @NotNull String[] variants) {
    super(project);
    myFileType = fileType;
    mySelectorComboBox = new JComboBox<>(variants);
    mySelectorComboBox.setEditable(true);
    setTitle(CssBundle.message("css.create.ruleset.dialog.title"));
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(CssBundle.message("css.create.ruleset.dialog.selector", myFileType.getName())), BorderLayout.NORTH);
    panel.add(mySelectorComboBox, BorderLayout.CENTER);
    return panel;
  }

  @Nullable
  public String getValue() {
    return (String)mySelectorComboBox.getEditor().getItem();
  }
}
