// Stand-in for the host IDE's file helpers.
package com.intellij.openapi.vfs;

import java.io.File;
import java.nio.file.Path;

public class VfsUtilCore {
  /** The path to {@code to} from the folder of {@code from}. */
  public static String findRelativePath(VirtualFile from, VirtualFile to, char separator) {
    return Path.of(from.getPath()).getParent().relativize(Path.of(to.getPath())).toString().replace(File.separatorChar, separator);
  }
}
