// Stand-in for the host IDE's file chooser: a Swing chooser in the project's folder.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JFileChooser;

public class FileChooser {
  /** Null when cancelled. */
  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect) {
    JFileChooser chooser = new JFileChooser(project.getBasePath());
    return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? new VirtualFile(chooser.getSelectedFile().toPath()) : null;
  }
}
