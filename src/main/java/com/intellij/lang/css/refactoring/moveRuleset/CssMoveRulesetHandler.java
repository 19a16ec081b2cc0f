/*
 * Handles a move request on CSS rulesets. When the element at the caret sits directly in a ruleset
 * list, it gathers the non-whitespace elements under the caret or selection and widens the editor
 * selection to cover them. It then has a StyleCreator chosen, and that creator moves the gathered
 * elements inside one undoable command. In unit-test mode the creator comes from project user data
 * instead of a popup.
 */
package com.intellij.lang.css.refactoring.moveRuleset;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.command.UndoConfirmationPolicy;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pass;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.actions.ruleset.CssSelectTargetPopupFactory;
import com.intellij.psi.css.actions.ruleset.StyleCreator;
import com.intellij.refactoring.move.MoveHandlerDelegate;
import com.intellij.util.SmartList;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssMoveRulesetHandler extends MoveHandlerDelegate {
  private static final String MOVE_RULESET_GROUP_ID = "moveCssRulesetRefactoring";

  @Override
  public boolean tryToMove(final PsiElement element, final Project project, DataContext dataContext, @Nullable PsiReference reference, final Editor editor) {
    // Only direct children of a ruleset list are handled; returning false leaves the element to
    // other move handlers.
    if (!(element.getParent() instanceof CssRulesetList)) {
      return false;
    }

    // With no selection, start equals end, so the range is empty and only the caret element is
    // considered.
    final TextRange selectionRange = TextRange.create(editor.getSelectionModel().getSelectionStart(), editor.getSelectionModel().getSelectionEnd());
    final List<PsiElement> toMove = getElementsToMove(element, selectionRange);
    if (toMove.isEmpty()) {
      // Happens when only whitespace is at the caret or within the selection.
      return false;
    }

    // Extend the selection to cover all the elements being moved.
    editor.getSelectionModel().setSelection(Math.min(selectionRange.getStartOffset(), toMove.get(0).getTextRange().getStartOffset()),
                                            Math.max(selectionRange.getEndOffset(), toMove.get(toMove.size() - 1).getTextRange().getEndOffset()));

    final String actionTitle = toMove.size() == 1 ? "Move Ruleset" : "Move Rulesets";

    // Runs once a target is picked; the captured toMove list is exactly what gets moved, as a
    // single command that can be undone.
    final Pass<StyleCreator> callback = new Pass<StyleCreator>() {
      @Override
      public void pass(final StyleCreator creator) {
        CommandProcessor.getInstance().executeCommand(project, () -> creator.moveRulesetListChildren(toMove), actionTitle, MOVE_RULESET_GROUP_ID, UndoConfirmationPolicy.REQUEST_CONFIRMATION);
      }
    };

    if (ApplicationManager.getApplication().isUnitTestMode()) {
      // Tests must store a creator under this key beforehand, or the assert fails.
      StyleCreator styleCreator = project.getUserData(StyleCreator.EXPLICITLY_CHOSEN_STYLE_CREATOR);
      assert styleCreator != null;
      callback.pass(styleCreator);
    } else {
      CssSelectTargetPopupFactory.createSelectTargetPopup(actionTitle, element.getContainingFile(), false, callback).showInBestPositionFor(editor);
    }

    return true;
  }

  /**
   * Collects, in document order, the non-whitespace siblings that strictly intersect the
   * selection: the caret element, then earlier siblings prepended while walking backward, then
   * later ones appended. Each walk stops at the first sibling outside the range, so only a
   * contiguous run around the caret is taken. Example: siblings A, ws, B, ws, C with the selection
   * spanning part of A to part of B gives [A, B].
   */
  @NotNull
  private static List<PsiElement> getElementsToMove(@NotNull PsiElement elementAtCaret,
                                                    @NotNull TextRange selectionRange) {
    final List<PsiElement> result = new SmartList<>();

    // Caret with no selection: the single element at the caret, unless it is whitespace.
    if (selectionRange.isEmpty()) {
      if (!(elementAtCaret instanceof PsiWhiteSpace)) {
        result.add(elementAtCaret);
      }
    } else {
      // Include all the non-whitespace elements that intersect the selection range.
      if (elementAtCaret.getTextRange().intersectsStrict(selectionRange) && !(elementAtCaret instanceof PsiWhiteSpace)) {
        result.add(0, elementAtCaret);
      }

      for (PsiElement sibling = elementAtCaret.getPrevSibling(); sibling != null && sibling.getTextRange().intersectsStrict(selectionRange); sibling = sibling.getPrevSibling()) {
        if (!(sibling instanceof PsiWhiteSpace)) {
          result.add(0, sibling);
        }
      }

      for (PsiElement sibling = elementAtCaret.getNextSibling(); sibling != null && sibling.getTextRange().intersectsStrict(selectionRange); sibling = sibling.getNextSibling()) {
        if (!(sibling instanceof PsiWhiteSpace)) {
          result.add(sibling);
        }
      }
    }

    return result;
  }
}
