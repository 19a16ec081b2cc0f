/*
 * Builds the popup that offers where a ruleset can go: the markup file's own style tag (when the
 * caller includes the current file), each stylesheet that the markup file links, and a stylesheet
 * picked with a file chooser. The chosen StyleCreator is handed to the callback.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.PopupStep;
import com.intellij.openapi.ui.popup.util.BaseListPopupStep;
import com.intellij.openapi.util.Pass;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.css.resolve.CssResolveManager;
import com.intellij.psi.xml.XmlFile;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collects one StyleCreator per place a ruleset can go and shows them as a list popup, labelled by
 * each creator's getName. The entries come in a fixed order: the current file, when it is markup
 * and the caller asks for it, then each stylesheet the resolver finds for the markup file, then
 * the file chooser. Picking an entry passes that creator to the callback and closes the popup, so
 * the caller does the actual creating.
 */
public class CssSelectTargetPopupFactory {
  @NotNull
  public static JBPopup createSelectTargetPopup(@NotNull String title,
                                                @NotNull final PsiFile contextFile,
                                                boolean includeCurrentFile,
                                                @NotNull final Pass<StyleCreator> callback) {
    final List<StyleCreator> creators = new ArrayList<>();
    // Only markup files get the current-file and linked-stylesheet entries; for a stylesheet
    // context such as c.css in the test, the list holds the chooser alone.
    if (contextFile instanceof XmlFile) {
      if (includeCurrentFile) {
        creators.add(new CurrentFileStyleCreator(contextFile));
      }
      // Each resolved stylesheet becomes one entry, in resolver order, so a page linking b.css
      // gets an entry named b.css.
      for (StylesheetFile stylesheetFile : CssResolveManager.getInstance().getNewResolver().resolveStyleSheets((XmlFile)contextFile, null)) {
        creators.add(new ExistingFileStyleCreator(contextFile, stylesheetFile));
      }
    }
    // Added for every context file and always last, so the popup list is never empty.
    creators.add(new StyleCreatorWithFileChooser(CssBundle.message("css.create.ruleset.choose.file"), contextFile) {
      @Nullable
      @Override
      protected StylesheetFile chooseFile() {
        // Lets the user pick one file, not a folder or an archive; cancelling gives null.
        VirtualFile file = FileChooser.chooseFile(new FileChooserDescriptor(true, false, false, false, false, false), contextFile.getProject(), null);
        PsiFile psiFile = file != null ? PsiManager.getInstance(contextFile.getProject()).findFile(file) : null;
        // A picked file that is not a stylesheet counts as no choice, just like a cancel, and the
        // creator then makes no ruleset.
        return psiFile instanceof StylesheetFile ? (StylesheetFile)psiFile : null;
      }
    });

    return JBPopupFactory.getInstance().createListPopup(new BaseListPopupStep<StyleCreator>(title, creators) {
      @NotNull
      @Override
      public String getTextFor(StyleCreator value) {
        return value.getName();
      }

      @Override
      public PopupStep<?> onChosen(StyleCreator selectedValue, boolean finalChoice) {
        // The creator is handed over before FINAL_CHOICE closes the popup; no substep is ever
        // opened.
        callback.pass(selectedValue);
        return FINAL_CHOICE;
      }
    });
  }
}
