/*
 * Creates rulesets inside the style tag of the current XML file, adding that tag when none exists.
 * createStyleDeclaration commits documents and builds the ruleset in the stylesheet's language,
 * flattening it to one line when the injected style document is single-line. It then either
 * replaces an empty stylesheet or appends to an existing one, and adds newline whitespace around
 * the result. createStyleDeclarationInteractively builds on this: it starts an inline template
 * over the new selector list so the user can edit or pick a selector, then reports the final
 * selector text to the callback. Moving rulesets into this file only logs an error.
 */
package com.intellij.psi.css.actions.ruleset;

import com.google.common.collect.Iterables;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.Template;
import com.intellij.codeInsight.template.TemplateBuilderImpl;
import com.intellij.codeInsight.template.TemplateEditingAdapter;
import com.intellij.codeInsight.template.TemplateManager;
import com.intellij.codeInsight.template.TextResult;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateManagerImpl;
import com.intellij.codeInsight.template.impl.TemplateState;
import com.intellij.diagnostic.AttachmentFactory;
import com.intellij.injected.editor.DocumentWindow;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiParserFacade;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.impl.CssLazyStylesheet;
import com.intellij.psi.css.util.AbstractTagUtil;
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlChildRole;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CurrentFileStyleCreator extends StyleCreator {
  private static final Logger LOG = Logger.getInstance(CurrentFileStyleCreator.class);
  /**
   * Shared by the template builder and SelectorListExpression, which reads the variable's current
   * value under this name.
   */
  private static final String SELECTOR_LIST_VARIABLE_NAME = "selectorForNewRuleset";

  public CurrentFileStyleCreator(@NotNull PsiFile contextFile) {
    super(CssBundle.message("css.inspections.create.style.current.file"), contextFile);
  }

  @Override
  @Nullable
  public CssRuleset createStyleDeclaration(@NotNull final String selector, @NotNull final CssDeclaration... declarations) {
    // All PSI edits happen inside this write action, and the ruleset, or null on failure, is
    // returned from it.
    return WriteAction.compute(() -> {

      final Project project = myContextFile.getProject();
      // Committing first makes the PSI reflect pending document edits before the style tag is
      // searched or changed.
      PsiDocumentManager.getInstance(project).commitAllDocuments();
      // The cast requires an XmlFile context; a file without a document fails the assert.
      final XmlDocument document = ((XmlFile)myContextFile).getDocument();
      assert document != null;
      final XmlTag styleTag = getOrCreateStyleTag(document);
      if (styleTag == null) {
        LOG.error("CSS: Can't create style tag in file", new Throwable(),
                  new Attachment(myContextFile.getName(), myContextFile.getText()));
        return null;
      }

      final DocumentWindow documentWindow = InjectedLanguageUtil.getDocumentWindow(styleTag);
      // When the style content lives in a one-line injected document, the new ruleset must not add
      // line breaks, and no newline whitespace is inserted later.
      boolean oneLine = documentWindow != null && documentWindow.isOneLine();

      final CssStylesheet stylesheetElement = PsiTreeUtil.getChildOfType(styleTag, CssStylesheet.class);
      // Using the existing stylesheet's language keeps the new ruleset in the same dialect; plain
      // CSS is the fallback when the tag has no stylesheet yet.
      Language lang = stylesheetElement != null ? stylesheetElement.getLanguage() : CSSLanguage.INSTANCE;
      CssRuleset newRuleset = CssElementFactory.getInstance(project).createRuleset(selector, declarations, lang);
      if (oneLine) {
        // Reparses the ruleset from its text with every newline removed; for example "a {\n x\n}"
        // becomes "a { x}".
        newRuleset = CssElementFactory.getInstance(project).createRuleset(newRuleset.getText().replaceAll("\n", ""), lang);
      }

      final CssRuleset result;
      // An absent or ruleset-free stylesheet is swapped wholesale for the stylesheet the factory
      // built around newRuleset, rather than added into.
      if (stylesheetElement == null || stylesheetElement.getRulesets().length == 0) {
        // The start of the closing tag is the insertion point when the style tag has no stylesheet
        // child.
        final ASTNode astNode = XmlChildRole.CLOSING_TAG_START_FINDER.findChild(styleTag.getNode());
        CssStylesheet newStyleSheet = PsiTreeUtil.getParentOfType(newRuleset, CssLazyStylesheet.class);
        if (newStyleSheet != null && astNode != null) {
          if (stylesheetElement != null) {
            newStyleSheet = (CssStylesheet)stylesheetElement.replace(newStyleSheet);
          }
          else {
            newStyleSheet = (CssStylesheet)styleTag.addBefore(newStyleSheet, astNode.getPsi());
          }
          // replace and addBefore return the inserted copy, so the ruleset is looked up in that
          // copy, not in the factory's tree.
          result = PsiTreeUtil.findChildOfType(newStyleSheet, CssRuleset.class);
          if (result != null) {
            if (!oneLine) {
              CssRulesetList rulesetList = newStyleSheet.getRulesetList();
              // Newlines on both sides put the lone ruleset on its own line, apart from the tag
              // text.
              PsiElement whitespace = PsiParserFacade.SERVICE.getInstance(project).createWhiteSpaceFromText("\n");
              rulesetList.addBefore(whitespace, result);
              rulesetList.addAfter(whitespace, result);
            }
          }
        }
        else {
          // Reached when the factory's ruleset is not inside a lazy stylesheet or the tag has no
          // closing part; the factory file text is attached to the log entry.
          LOG.error("CSS: Can't find stylesheet for create ruleset", new Throwable(),
                    AttachmentFactory.createContext(newRuleset.getContainingFile().getText()));
          return null;
        }
      }
      else {
        result = stylesheetElement.addRuleset(newRuleset);
        // The trailing newline is added only when both the stylesheet and the returned ruleset are
        // still valid after insertion.
        if (!oneLine && stylesheetElement.isValid() && result != null && result.isValid()) {
          final PsiElement whitespace = PsiParserFacade.SERVICE.getInstance(project).createWhiteSpaceFromText("\n");
          stylesheetElement.getRulesetList().addAfter(whitespace, result);
        }
      }
      return postProcessAndRestoreElement(result);
    });
  }

  @Nullable
  private static XmlTag getOrCreateStyleTag(final XmlDocument document) {
    // An existing style tag is reused; only when none is found is one added, and null comes back
    // if adding fails.
    XmlTag styleTag = AbstractTagUtil.findStyleTag(document);
    if (styleTag == null) {
      styleTag = AbstractTagUtil.addCssStyleTag(document, true);
    }
    return styleTag;
  }

  @Override
  public void createStyleDeclarationInteractively(@NotNull final Editor editor,
                                                  @NotNull final String defaultSelector,
                                                  @NotNull final Collection<String> selectorVariants,
                                                  @Nullable final CreateStyleCallback callback,
                                                  @NotNull final CssDeclaration... declarations) {
    ApplicationManager.getApplication().runWriteAction(() -> {
      final CssRuleset ruleset = createStyleDeclaration(defaultSelector, declarations);
      final Project project = myContextFile.getProject();
      // On any failure nothing is shown and the callback is never called.
      if (ruleset == null) {
        return;
      }
      final CssSelectorList selectorList = ruleset.getSelectorList();
      if (selectorList == null) {
        return;
      }

      final TemplateBuilderImpl builder = new TemplateBuilderImpl(selectorList);
      // The selector list becomes the template's only variable, and SelectorListExpression
      // supplies its default and lookup choices; the true flag makes the template always stop on
      // it.
      builder.replaceElement(selectorList, SELECTOR_LIST_VARIABLE_NAME, new SelectorListExpression(selectorVariants), true);
      final Template template = builder.buildInlineTemplate();
      template.setToReformat(true);
      // The caret is placed at the selector list start before the inline template is run there.
      editor.getCaretModel().moveToOffset(selectorList.getTextRange().getStartOffset());
      TemplateManager.getInstance(project).startTemplate(editor, template, new TemplateEditingAdapter() {
        // Starts as the default selector text and is replaced by the edited value before the
        // template finishes, when there is exactly one variable.
        public String newSelectorText = selectorList.getText();
        @Override
        public void beforeTemplateFinished(@NotNull TemplateState state, Template template) {
          // Values are read here, before finishing, while the template state still holds them.
          if (((TemplateImpl)template).getVariableCount() == 1) {
            final TextResult selectorVarValue = state.getVariableValue(((TemplateImpl)template).getVariableNameAt(0));
            if (selectorVarValue != null) {
              newSelectorText = selectorVarValue.getText();
            }
          }
        }

        @Override
        public void templateFinished(@NotNull Template template, boolean brokenOff) {
          if (callback != null) {
            // Called even when the template is broken off, passing the last captured selector
            // text.
            callback.after(newSelectorText, ruleset);
          }
        }
      });
    });
  }

  @Override
  public void moveRulesetListChildren(@NotNull final List<PsiElement> elements) {
    // Reaching this logs an error and moves nothing.
    LOG.error("Moving ruleset to the current file is effectively a noop. This code shouldn't be reachable.");
  }

  /**
   * Template expression for the selector variable: it yields the current typed value when
   * non-empty, otherwise the first candidate, or empty text when there are no candidates.
   */
  private static class SelectorListExpression extends Expression {

    private final Collection<String> mySelectorNameCandidates;

    SelectorListExpression(Collection<String> selectorNameCandidates) {
      mySelectorNameCandidates = selectorNameCandidates;
    }

    @Nullable
    @Override
    public Result calculateResult(ExpressionContext context) {

      final Editor editor = context.getEditor();
      if (editor != null) {
        final TemplateState templateState = TemplateManagerImpl.getTemplateState(editor);
        // Returning the user's non-empty text keeps recalculation from overwriting what was typed.
        final TextResult result = templateState != null ? templateState.getVariableValue(SELECTOR_LIST_VARIABLE_NAME) : null;
        if (result != null && !result.getText().isEmpty()) {
          return result;
        }
      }

      // Example: candidates [".a", "#b"] with nothing typed yield ".a".
      return new TextResult(Iterables.getFirst(mySelectorNameCandidates, ""));
    }

    @Nullable
    @Override
    public Result calculateQuickResult(ExpressionContext context) {
      // Quick results follow the same rules as the full calculation.
      return calculateResult(context);
    }

    @Nullable
    @Override
    public LookupElement[] calculateLookupItems(ExpressionContext context) {
      // Every candidate, in collection order, becomes a lookup item offered for the selector.
      return ContainerUtil.map2Array(mySelectorNameCandidates, LookupElement.class, name -> LookupElementBuilder.create(name));
    }
  }
}
