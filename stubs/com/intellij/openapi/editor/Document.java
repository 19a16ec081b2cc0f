// Stand-in for the host IDE's document of a file on disk.
package com.intellij.openapi.editor;

public class Document {
}
