// Stand-in for the host IDE's formatter marks: there is no formatter, so nothing is marked.
package com.intellij.psi.impl.source.codeStyle;

import com.intellij.lang.ASTNode;

public class CodeEditUtil {
  public static void markToReformat(ASTNode node, boolean value) {
  }
}
