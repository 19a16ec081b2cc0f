// Stand-in for the host IDE's smart pointers: a pointer gives its element while that stays in a file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class SmartPointerManager {
  public static SmartPointerManager getInstance(Project project) {
    return new SmartPointerManager();
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return () -> element.isValid() ? element : null;
  }
}
