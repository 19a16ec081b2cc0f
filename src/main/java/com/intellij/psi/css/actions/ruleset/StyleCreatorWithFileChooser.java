/*
 * Routes each style-creation request to a stylesheet picked at call time. Every public operation
 * first asks the subclass's chooseFile for a target, then builds an ExistingFileStyleCreator for
 * the context file and that stylesheet and passes it the same arguments. When no file is chosen,
 * the operation does nothing and createStyleDeclaration returns null.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.util.NullableFunction;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class StyleCreatorWithFileChooser extends StyleCreator {
  public StyleCreatorWithFileChooser(@NotNull final String name, @NotNull final PsiFile contextFile) {
    super(name, contextFile);
  }

  @Override
  public void createStyleDeclarationInteractively(@NotNull final Editor editor,
                                                  @NotNull final String defaultSelector,
                                                  @NotNull final Collection<String> selectorVariants,
                                                  @Nullable final CreateStyleCallback callback,
                                                  @NotNull final CssDeclaration... declarations) {
    // The interactive path has no ruleset to give back, so the callback returns null and the
    // helper's result is ignored.
    chooseFileAndCreateDeclaration(stylesheetFile -> {
      new ExistingFileStyleCreator(myContextFile, stylesheetFile).
        createStyleDeclarationInteractively(editor, defaultSelector, selectorVariants, callback, declarations);
      return null;
    });
  }

  @Override
  public CssRuleset createStyleDeclaration(@NotNull final String selector, @NotNull final CssDeclaration ...declarations) {
    // Yields the delegate's new ruleset, or null when the chooser produces no file.
    return chooseFileAndCreateDeclaration(stylesheetFile ->
      new ExistingFileStyleCreator(myContextFile, stylesheetFile).createStyleDeclaration(selector, declarations));
  }

  @Override
  public void moveRulesetListChildren(@NotNull List<PsiElement> elements) {
    // Reuses the chooser helper only for its file selection; the move itself produces no ruleset.
    chooseFileAndCreateDeclaration(stylesheetFile -> {
      new ExistingFileStyleCreator(myContextFile, stylesheetFile).moveRulesetListChildren(elements);
      return null;
    });
  }

  /**
   * A null result cancels the calling operation without touching any file.
   */
  @Nullable
  protected abstract StylesheetFile chooseFile();

  @Nullable
  private CssRuleset chooseFileAndCreateDeclaration(@NotNull NullableFunction<StylesheetFile, CssRuleset> createDeclarationCallback) {
    // Called once per operation, so each request makes a fresh choice.
    final StylesheetFile stylesheetFile = chooseFile();
    if (stylesheetFile != null) {
      return createDeclarationCallback.fun(stylesheetFile);
    }
    return null;
  }
}
