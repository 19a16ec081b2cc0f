// Stand-in for the host IDE's tree searches.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class PsiTreeUtil {
  /**
   * These searches throw on a null element, where the platform's PsiTreeUtil gives null or an
   * empty result.
   */
  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    List<T> found = findChildrenOfType(element, aClass);
    return found.isEmpty() ? null : found.get(0);
  }

  /** Every descendant of the class, in text order. */
  public static <T extends PsiElement> List<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
      result.addAll(findChildrenOfType(child, aClass));
    }
    return result;
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    for (PsiElement parent = element.getParent(); parent != null; parent = parent.getParent()) {
      if (aClass.isInstance(parent)) return aClass.cast(parent);
    }
    return null;
  }
}
