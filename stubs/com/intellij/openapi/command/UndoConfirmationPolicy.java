// Stand-in for the host IDE's undo confirmation policy.
package com.intellij.openapi.command;

public enum UndoConfirmationPolicy {
  REQUEST_CONFIRMATION
}
