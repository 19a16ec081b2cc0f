// Stand-in for the host IDE's injected document.
package com.intellij.injected.editor;

public interface DocumentWindow {
  boolean isOneLine();
}
