/*
 * Serves as the base for strategies that place a new CSS ruleset, each identified by a display
 * name and tied to the file the request came from. Subclasses implement creation from a selector
 * string, interactive creation and moving rulesets. The shared static helpers append a ruleset to
 * a stylesheet file under write access, mark it for reformatting and return it re-fetched after
 * postponed document work. A class or id reference in markup is turned into a selector before
 * delegating to the string version.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.codeInsight.FileModificationService;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.css.resolve.HtmlCssClassOrIdReference;
import com.intellij.psi.impl.source.codeStyle.CodeEditUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class StyleCreator {
  /**
   * Key for storing an explicitly chosen creator as user data on a data holder.
   */
  public static final Key<StyleCreator> EXPLICITLY_CHOSEN_STYLE_CREATOR = new Key<StyleCreator>("EXPLICITLY_CHOSEN_STYLE_CREATOR");

  @NotNull
  private final String myName;
  @NotNull
  protected final PsiFile myContextFile;

  protected StyleCreator(@NotNull String name, @NotNull PsiFile contextFile) {
    myName = name;
    myContextFile = contextFile;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  public abstract void moveRulesetListChildren(@NotNull List<PsiElement> elements);

  @Nullable
  protected static CssRuleset createStyleInCssFile(@NotNull StylesheetFile file, @NotNull String selector, @NotNull CssDeclaration... declarations) {
    // The ruleset is built in the target file's own language, so stylesheet dialects get a ruleset
    // parsed with their own syntax.
    CssRuleset newRuleset = CssElementFactory.getInstance(file.getProject()).createRuleset(selector, declarations, file.getLanguage());
    return createStyleInCssFile(file, newRuleset);
  }

  @Nullable
  protected static CssRuleset createStyleInCssFile(@NotNull StylesheetFile file, @NotNull CssRuleset newRuleset) {
    // This must run inside a write action, and it returns null with no changes when the file
    // cannot be made writable.
    ApplicationManager.getApplication().assertWriteAccessAllowed();
    if (!FileModificationService.getInstance().prepareFileForWrite(file)) {
      return null;
    }

    // Committing first makes the PSI tree match any pending document edits before it is modified.
    PsiDocumentManager.getInstance(file.getProject()).commitAllDocuments();

    CssStylesheet stylesheet = file.getStylesheet();
    if (stylesheet == null) {
      // A file with no stylesheet element, such as an empty one, first gets an empty stylesheet,
      // and the ruleset is added to that.
      stylesheet = CssElementFactory.getInstance(file.getProject()).createStylesheet("", file.getLanguage());
      stylesheet = (CssStylesheet)file.add(stylesheet);
    }
    if (stylesheet != null) {
      CssRuleset result = stylesheet.addRuleset(newRuleset);
      if (result != null) {
        // Marks the inserted node so the formatter tidies it when the postponed operations run.
        CodeEditUtil.markToReformat(result.getNode(), true);
      }
      return postProcessAndRestoreElement(result);
    }

    return null;
  }

  @Nullable
  public abstract CssRuleset createStyleDeclaration(@NotNull String selector, @NotNull CssDeclaration... declarations);

  @Nullable
  public CssRuleset createStyleDeclaration(@NotNull HtmlCssClassOrIdReference classOrIdReference, @NotNull CssDeclaration... declarations) {
    return createStyleDeclaration(getSelectorForReference(classOrIdReference), declarations);
  }

  public abstract void createStyleDeclarationInteractively(@NotNull Editor editor,
                                                           @NotNull String defaultSelector,
                                                           @NotNull Collection<String> selectorVariants,
                                                           @Nullable CreateStyleCallback callback,
                                                           @NotNull CssDeclaration... declarations);

  @NotNull
  private static String getSelectorForReference(@NotNull HtmlCssClassOrIdReference reference) {
    PsiElement referenceElement = reference.getElement();
    XmlAttribute attribute = PsiTreeUtil.getParentOfType(referenceElement, XmlAttribute.class);
    assert attribute != null;
    // An id attribute yields "#" and any other attribute yields "."; the name is the referenced
    // text only, e.g. the reference to b in class="a b" gives ".b".
    return ("id".equals(attribute.getName()) ? "#" : ".") + reference.getRangeInElement().substring(referenceElement.getText());
  }

  @Nullable
  protected static CssRuleset postProcessAndRestoreElement(@Nullable CssRuleset element) {
    // Runs postponed operations such as the pending reformat, then re-reads the ruleset through a
    // smart pointer because the old element may be replaced; returns null when there is no
    // document or the element no longer exists.
    if (element == null) return null;
    final Project project = element.getProject();
    Document document = PsiDocumentManager.getInstance(project).getDocument(element.getContainingFile());
    if (document == null) {
      return null;
    }
    SmartPsiElementPointer<CssRuleset> smartPsiElementPointer = SmartPointerManager.getInstance(project).createSmartPsiElementPointer(element);
    PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(document);
    return smartPsiElementPointer.getElement();
  }
}
