// Stand-in for the markup document: the content of a markup file.
package com.intellij.psi.xml;

import com.intellij.psi.impl.PsiElementBase;

public class XmlDocument extends PsiElementBase {
}
