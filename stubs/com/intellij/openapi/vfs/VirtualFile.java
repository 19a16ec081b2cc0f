// Stand-in for the host IDE's virtual file: a path on disk.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;

public class VirtualFile {
  private final Path myPath;

  public VirtualFile(Path path) {
    myPath = path.toAbsolutePath().normalize();
  }

  public String getPath() {
    return myPath.toString();
  }

  public String getName() {
    return myPath.getFileName().toString();
  }

  /** Read-only when the owner may not write it: as root, the system's own check always allows writing. */
  public boolean isWritable() {
    try {
      return Files.getPosixFilePermissions(myPath).contains(PosixFilePermission.OWNER_WRITE);
    }
    catch (IOException e) {
      return false;
    }
  }
}
