// Stand-in for the host IDE's write command: a write action, as the stand-in keeps no undo.
package com.intellij.openapi.command;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.function.Supplier;

public class WriteCommandAction {
  public static <T> T runWriteCommandAction(Project project, Supplier<T> action) {
    return ApplicationManager.getApplication().runWriteAction(action);
  }
}
