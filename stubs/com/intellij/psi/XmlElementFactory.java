// Stand-in for the host IDE's XML element factory.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public class XmlElementFactory {
  private final Project myProject;

  private XmlElementFactory(Project project) {
    myProject = project;
  }

  public static XmlElementFactory getInstance(Project project) {
    return new XmlElementFactory(project);
  }

  public XmlTag createTagFromText(String text) {
    // Gives null when the text holds no tag, where the platform's factory throws instead.
    return PsiTreeUtil.findChildOfType(new XmlFile(myProject, "dummy.html", null, text), XmlTag.class);
  }
}
