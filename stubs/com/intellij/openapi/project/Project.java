// Stand-in for the host IDE's project: its folder and its user data.
package com.intellij.openapi.project;

import com.intellij.openapi.util.Key;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Project {
  private final Path myBaseDir;
  private final Map<Key<?>, Object> myUserData = new HashMap<>();

  public Project(Path baseDir) {
    myBaseDir = baseDir;
  }

  public String getBasePath() {
    // Gives the path with the system's own separator, where the platform gives forward slashes.
    return myBaseDir.toString();
  }

  @SuppressWarnings("unchecked")
  public <T> T getUserData(Key<T> key) {
    return (T)myUserData.get(key);
  }

  public <T> void putUserData(Key<T> key, T value) {
    myUserData.put(key, value);
  }
}
