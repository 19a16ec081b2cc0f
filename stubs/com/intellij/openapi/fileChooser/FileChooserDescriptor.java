// Stand-in for the host IDE's file chooser settings; the stand-in chooses single files.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
  }
}
