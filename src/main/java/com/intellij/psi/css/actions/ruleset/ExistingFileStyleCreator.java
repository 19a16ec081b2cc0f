/*
 * Adds new CSS rulesets to an existing stylesheet and, when the request came from a markup file,
 * makes sure that file links to the stylesheet. createStyleDeclaration runs inside a write
 * command: it appends the ruleset through the base-class helper and adds a link tag only when a
 * ruleset was produced and the stylesheet is not already resolved from the context file. The
 * interactive variant first asks for a selector in a dialog, which is skipped in unit-test mode,
 * and then delegates. moveRulesetListChildren moves existing elements into the target's ruleset
 * list and then navigates to the first element that was moved.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.codeInsight.FileModificationService;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.XmlElementFactory;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.css.resolve.CssResolveManager;
import com.intellij.psi.css.resolve.CssResolver;
import com.intellij.psi.css.util.AbstractTagUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExistingFileStyleCreator extends StyleCreator {
  private static final String HREF_ATTRIBUTE_NAME = "href";

  /**
   * The stylesheet that receives the rulesets; its name is also passed to the base class as this
   * creator's display name.
   */
  private final StylesheetFile myTargetFile;

  public ExistingFileStyleCreator(@NotNull PsiFile contextFile, @NotNull StylesheetFile targetFile) {
    super(targetFile.getName(), contextFile);
    myTargetFile = targetFile;
  }

  @Override
  @Nullable
  public CssRuleset createStyleDeclaration(@NotNull String selector, @NotNull CssDeclaration... declarations) {
    // Creating the rule and inserting the link share one write command, so they undo as a single
    // step; no link is added when creation returned null, for example because the file could not
    // be made writable.
    return WriteCommandAction.runWriteCommandAction(myContextFile.getProject(), () -> {
      CssRuleset createdRuleset = createStyleInCssFile(myTargetFile, selector, declarations);
      if (createdRuleset != null) {
        addCssLinkToContextFileIfNeeded();
      }
      return createdRuleset;
    });
  }

  @Override
  public void createStyleDeclarationInteractively(@NotNull Editor editor,
                                                  @NotNull String defaultSelector,
                                                  @NotNull Collection<String> selectorVariants,
                                                  @Nullable CreateStyleCallback callback,
                                                  @NotNull CssDeclaration... declarations) {
    final String selectorName;
    boolean done;

    // In unit-test mode no dialog is shown and the default selector is used as if the user had
    // confirmed it.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      done = true;
      selectorName = defaultSelector;
    } else {
      InputSelectorDialog inputSelectorDialog =
        new InputSelectorDialog(myContextFile.getProject(), (LanguageFileType)myTargetFile.getFileType(), ArrayUtil.toStringArray(selectorVariants));
      done = inputSelectorDialog.showAndGet();
      // A blank entry falls back to the default: nullize with true turns "  " into null, and
      // notNullize then yields defaultSelector.
      selectorName = StringUtil.notNullize(StringUtil.nullize(inputSelectorDialog.getValue(), true), defaultSelector);
    }

    // Cancelling creates nothing and skips the callback; after confirmation the callback still
    // runs when creation returned null, and receives null as the ruleset.
    if (done) {
      CssRuleset ruleset = createStyleDeclaration(selectorName, declarations);
      if (callback != null) {
        callback.after(selectorName, ruleset);
      }
    }
  }

  @Override
  public void moveRulesetListChildren(@NotNull List<PsiElement> elements) {
    // Both files are checked because the moved rulesets go into the target and a link tag may be
    // written into the context file.
    if (!FileModificationService.getInstance().preparePsiElementsForWrite(new PsiElement[]{myContextFile, myTargetFile})) {
      return;
    }
    CssRulesetList rulesetList = myTargetFile.getStylesheet().getRulesetList();
    PsiElement lastChild = rulesetList.getLastChild();
    // The anchor is the current last child, or the list itself when it is empty; a smart pointer
    // keeps it valid across the edits below, so its next sibling is afterwards the first moved
    // element.
    SmartPsiElementPointer<PsiElement> anchorPointer = SmartPointerManager.getInstance(myTargetFile.getProject()).createSmartPsiElementPointer(lastChild != null ? lastChild : rulesetList);
    WriteAction.run(() -> {
      for (PsiElement element : elements) {
        rulesetList.add(element);
        // The moved element is deleted only after it has been added to the target list; a failing
        // add leaves the original in place.
        element.delete();
      }
      addCssLinkToContextFileIfNeeded();
    });
    PsiElement anchor = anchorPointer.getElement();
    // When the list was empty the anchor is the list itself and has no useful sibling, so the
    // whole target file is opened instead.
    PsiElement toNavigate = anchor != null && !(anchor instanceof CssRulesetList) ? anchor.getNextSibling() : myTargetFile;
    if (toNavigate instanceof Navigatable) {
      ((Navigatable)toNavigate).navigate(true);
    }
  }
  
  private void addCssLinkToContextFileIfNeeded() {
    // Only XML-based context files can hold a link tag; any other file is left unchanged.
    if (!(myContextFile instanceof XmlFile)) return;

    if (fileAlreadyHasLinkToGivenFile((XmlFile)myContextFile, myTargetFile)) {
      return;
    }

    // Callers must already hold write access; both callers here run this inside a write action.
    ApplicationManager.getApplication().assertWriteAccessAllowed();
    if (!FileModificationService.getInstance().prepareFileForWrite(myContextFile)) {
      return;
    }

    Project project = myContextFile.getProject();
    XmlTag parentTagForLink = findParentTagForLink((XmlFile)myContextFile);
    if (parentTagForLink != null) {
      XmlElementFactory elementFactory = XmlElementFactory.getInstance(project);
      VirtualFile targetVirtualFile = myTargetFile.getVirtualFile();
      if (targetVirtualFile != null) {
        String relativePath = VfsUtilCore.findRelativePath(myContextFile.getVirtualFile(), targetVirtualFile, '/');
        if (relativePath == null) {
          relativePath = targetVirtualFile.getPath();
        }
        XmlTag linkTag =
          elementFactory.createTagFromText("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + relativePath + "\"/>");
        // Passing true places the link at the start of the parent tag; the returned tag is the one
        // actually inserted into the tree.
        linkTag = parentTagForLink.addSubTag(linkTag, true);
        if (linkTag != null) {
          XmlAttributeValue hrefAttributeValue = getHrefAttributeValue(linkTag);
          if (hrefAttributeValue != null) {
            // Binds the href reference directly to the target stylesheet, and does so only when
            // the inserted tag has an href value.
            CssUtil.rebindFileReference(hrefAttributeValue, myTargetFile);
          }
        }
      }
    }
  }

  private static boolean fileAlreadyHasLinkToGivenFile(@NotNull XmlFile contextFile, @NotNull StylesheetFile fileToLink) {
    // A fresh resolver in strict mode lists the stylesheets the context file resolves to, so a
    // stylesheet that is already linked is not linked a second time.
    CssResolver resolver = CssResolveManager.getInstance().getNewResolver();
    resolver.setStrictResolveMode(true);
    StylesheetFile[] stylesheetFiles = resolver.resolveStyleSheets(contextFile, null);
    return ArrayUtil.contains(fileToLink, stylesheetFiles);
  }

  @Nullable
  private static XmlAttributeValue getHrefAttributeValue(@NotNull XmlTag tag) {
    XmlAttribute hrefAttribute = tag.getAttribute(HREF_ATTRIBUTE_NAME);
    return hrefAttribute != null ? hrefAttribute.getValueElement() : null;
  }

  @Nullable
  private static XmlTag findParentTagForLink(XmlFile file) {
    XmlDocument document = file.getDocument();
    if (document == null) {
      return null;
    }

    XmlTag headTag = AbstractTagUtil.findGenericHeadTag(document);
    if (headTag != null) {
      return headTag;
    }

    XmlTag htmlTag = AbstractTagUtil.findGenericHtmlTag(document);
    if (htmlTag != null) {
      XmlTag newHeadTag = XmlElementFactory.getInstance(file.getProject()).createTagFromText("<head></head>");
      return htmlTag.addSubTag(newHeadTag, true);
    }

    return null;
  }
}
