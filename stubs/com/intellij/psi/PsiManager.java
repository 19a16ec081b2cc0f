// Stand-in for the host IDE's PSI manager: parses each file by its extension once and keeps it.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.xml.XmlFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class PsiManager {
  private static final Key<PsiManager> KEY = new Key<>("PsiManager");
  private final Project myProject;
  private final Map<String, PsiFile> myFiles = new HashMap<>();

  private PsiManager(Project project) {
    myProject = project;
  }

  public static PsiManager getInstance(Project project) {
    PsiManager manager = project.getUserData(KEY);
    if (manager == null) {
      project.putUserData(KEY, manager = new PsiManager(project));
    }
    return manager;
  }

  /** Null for a missing file, or one that is neither a stylesheet nor HTML. */
  public PsiFile findFile(VirtualFile file) {
    return myFiles.computeIfAbsent(file.getPath(), path -> {
      String name = file.getName();
      if (!Files.isRegularFile(Path.of(path)) || !name.matches(".*\\.(css|html?)")) return null;
      try {
        String text = Files.readString(Path.of(path));
        return name.endsWith(".css") ? new StylesheetFile(myProject, name, file, text) : new XmlFile(myProject, name, file, text);
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }
}
