// Stand-in for the host IDE's command processor: runs the command, as the stand-in keeps no undo.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandProcessor {
  public static CommandProcessor getInstance() {
    return new CommandProcessor();
  }

  public void executeCommand(Project project, Runnable command, String name, Object groupId, UndoConfirmationPolicy policy) {
    command.run();
  }
}
