// Stand-in for the CSS resolver: the stylesheets that a markup file links.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class CssResolver {
  /** Links are the only source here, so strict mode changes nothing. */
  public void setStrictResolveMode(boolean strict) {
  }

  /** The files named by {@code <link rel="stylesheet" href>}, relative to the markup file. */
  public StylesheetFile[] resolveStyleSheets(XmlFile file, PsiElement context) {
    List<StylesheetFile> result = new ArrayList<>();
    for (XmlTag tag : PsiTreeUtil.findChildrenOfType(file, XmlTag.class)) {
      String href = tag.getAttributeValue("href");
      if (tag.getName().equalsIgnoreCase("link") && "stylesheet".equalsIgnoreCase(tag.getAttributeValue("rel")) && href != null) {
        Path path = Path.of(file.getVirtualFile().getPath()).resolveSibling(href);
        PsiFile linked = PsiManager.getInstance(file.getProject()).findFile(new VirtualFile(path));
        if (linked instanceof StylesheetFile) result.add((StylesheetFile)linked);
      }
    }
    return result.toArray(new StylesheetFile[0]);
  }
}
