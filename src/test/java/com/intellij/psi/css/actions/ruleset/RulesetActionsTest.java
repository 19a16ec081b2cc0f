/*
 * Exercises the ruleset move handler and each StyleCreator on files written into a temporary
 * folder, then checks the text of the in-memory PSI files rather than the disk. file() writes and
 * loads one file. move() repeats the host's walk from the leaf up to the root, with an
 * ExistingFileStyleCreator registered on the project. callback appends one line to calls per
 * created ruleset. A new project is made on each test's folder, so no file or user data carries
 * over between tests.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.lang.css.refactoring.moveRuleset.CssMoveRulesetHandler;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.util.BaseListPopupStep;
import com.intellij.openapi.util.Pass;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.css.resolve.HtmlCssClassOrIdReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class RulesetActionsTest {
  @TempDir
  Path dir;
  Project project;
  Editor editor = new Editor();
  List<String> calls = new ArrayList<>();
  /**
   * Records the selector, followed by " in " and the file name when a ruleset was made, e.g. ".x
   * in a.html"; a null ruleset records the bare selector.
   */
  CreateStyleCallback callback = (selector, ruleset) -> calls.add(selector + (ruleset != null ? " in " + ruleset.getContainingFile().getName() : ""));

  @BeforeEach
  void setUp() {
    project = new Project(dir);
  }

  private PsiFile file(String name, String text) throws Exception {
    // The text is written to disk before the lookup, so the loaded PSI file starts from exactly
    // this text.
    Files.writeString(dir.resolve(name), text);
    return PsiManager.getInstance(project).findFile(new VirtualFile(dir.resolve(name)));
  }

  /** Offers the element at the start, and then each parent, to the move handler, as the host does. */
  private boolean move(PsiFile from, StylesheetFile to, int start, int end) {
    // A new creator is registered on every call, so each move targets the stylesheet given to that
    // call.
    project.putUserData(StyleCreator.EXPLICITLY_CHOSEN_STYLE_CREATOR, new ExistingFileStyleCreator(from, to));
    editor.getSelectionModel().setSelection(start, end);
    // Stops at the first ancestor the handler accepts; reaching the file's root without success
    // returns false.
    for (PsiElement element = from.findElementAt(start); element != null; element = element.getParent()) {
      if (new CssMoveRulesetHandler().tryToMove(element, project, null, null, editor)) return true;
    }
    return false;
  }

  @Test
  void movesTheRulesetAtTheCaretOrAllThatTheSelectionTouches() throws Exception {
    PsiFile source = file("a.css", ".a {}\n.b {}\n.c {}\n.d {}");
    StylesheetFile target = (StylesheetFile)file("b.css", ".x {}\n");
    // Offset 1 lies inside ".a {}", so only that ruleset moves. The source keeps the newline that
    // followed it, and the target gets ".a {}" right after ".x {}\n" with no separator.
    assertTrue(move(source, target, 1, 1));
    assertEquals("\n.b {}\n.c {}\n.d {}", source.getText());
    assertEquals(".x {}\n.a {}", target.getText());

    // In "\n.b {}\n.c {}\n.d {}", the range 3..9 touches ".b {}" (1..6) and ".c {}" (7..12). Both
    // rulesets move whole, and the selection becomes 1..12.
    assertTrue(move(source, target, 3, 9));
    assertEquals("\n\n\n.d {}", source.getText());
    assertEquals(".x {}\n.a {}.b {}.c {}", target.getText());
    assertEquals(1, editor.getSelectionModel().getSelectionStart());
    assertEquals(12, editor.getSelectionModel().getSelectionEnd());

    // Offset 1 of "\n\n\n.d {}" is a newline, and no ancestor up to the file is a ruleset the
    // handler takes.
    assertFalse(move(source, target, 1, 1), "whitespace at the caret");
    assertEquals("\n\n\n.d {}", source.getText());
  }

  @Test
  void movingOutOfAStyleTagLinksTheStylesheetOnce() throws Exception {
    PsiFile page = file("page.html", "<html><head><style>.a {} .b {}</style></head></html>");
    StylesheetFile target = (StylesheetFile)file("b.css", "");
    // Offset 19 is just past "<html><head><style>", the dot of ".a".
    assertTrue(move(page, target, 19, 19));
    // Found again after the first move, because inserting the link tag shifted every later offset.
    int b = page.getText().indexOf(".b");
    assertTrue(move(page, target, b, b));
    // The link is inserted before the style tag only once across both moves, and the style tag
    // keeps the space that sat between the rulesets.
    assertEquals("<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"b.css\"/><style> </style></head></html>", page.getText());
    assertEquals(".a {}.b {}", target.getText());
  }

  @Test
  void targetPopupOffersTheCurrentFileTheLinkedStylesheetsAndAChooser() throws Exception {
    PsiFile target = file("b.css", "");
    PsiFile page = file("page.html", "<head><link rel=\"stylesheet\" href=\"b.css\"></head>");
    Pass<StyleCreator> pass = new Pass<>() {
      @Override
      public void pass(StyleCreator creator) {
        creator.createStyleDeclaration(".b");
      }
    };
    @SuppressWarnings("unchecked")
    BaseListPopupStep<StyleCreator> step = (BaseListPopupStep<StyleCreator>)CssSelectTargetPopupFactory.createSelectTargetPopup("t", page, true, pass).getListStep();
    assertEquals(List.of("Current file", "b.css", "Choose stylesheet..."), step.getValues().stream().map(step::getTextFor).toList());
    // Index 1 is the b.css entry, so the callback creates ".b {\n}" in b.css itself, not in the
    // page.
    step.onChosen(step.getValues().get(1), true);
    assertEquals(".b {\n}", target.getText());
    // Without the current file, only the linked b.css and the chooser remain.
    assertEquals(2, CssSelectTargetPopupFactory.createSelectTargetPopup("t", page, false, pass).getListStep().getValues().size());
    // A stylesheet context has no links or style tag to offer, so only the chooser is listed.
    assertEquals(1, CssSelectTargetPopupFactory.createSelectTargetPopup("t", file("c.css", ""), true, pass).getListStep().getValues().size());
  }

  @Test
  void createsInTheCurrentFilesStyleTag() throws Exception {
    PsiFile withRulesets = file("a.html", "<head><style>\n.a {}\n</style></head>");
    // The three cases are: a style tag with rulesets gets the new one appended before its closing
    // text; an empty tag gets it between newlines; a head with no style tag gets a new text/css
    // style tag as its first child, before title.
    assertEquals(".b", new CurrentFileStyleCreator(withRulesets).createStyleDeclaration(".b").getSelectorList().getText());
    assertEquals("<head><style>\n.a {}\n.b {\n}\n</style></head>", withRulesets.getText());
    PsiFile emptyStyle = file("b.html", "<style></style>");
    new CurrentFileStyleCreator(emptyStyle).createStyleDeclaration(".b");
    assertEquals("<style>\n.b {\n}\n</style>", emptyStyle.getText());
    PsiFile noStyle = file("c.html", "<html><head><title>t</title></head></html>");
    new CurrentFileStyleCreator(noStyle).createStyleDeclaration(".b");
    assertEquals("<html><head><style type=\"text/css\">\n.b {\n}\n</style><title>t</title></head></html>", noStyle.getText());
  }

  @Test
  void createsInTheCurrentFileInteractivelyAndMovesNothingThere() throws Exception {
    PsiFile page = file("a.html", "<style></style>");
    // Given ".d" and the variants .x and .y, both the created ruleset and the callback show .x.
    new CurrentFileStyleCreator(page).createStyleDeclarationInteractively(editor, ".d", List.of(".x", ".y"), callback);
    assertEquals("<style>\n.x {\n}\n</style>", page.getText());
    assertEquals(List.of(".x in a.html"), calls);
    // Moving rulesets into the file they already sit in leaves the text unchanged.
    new CurrentFileStyleCreator(page).moveRulesetListChildren(List.of(PsiTreeUtil.findChildOfType(page, CssRuleset.class)));
    assertEquals("<style>\n.x {\n}\n</style>", page.getText());
  }

  @Test
  void createsInAnExistingStylesheetAndLinksItOnce() throws Exception {
    PsiFile page = file("a.html", "<html><head></head></html>");
    StylesheetFile target = (StylesheetFile)file("b.css", ".a {}");
    new ExistingFileStyleCreator(page, target).createStyleDeclaration(".b");
    new ExistingFileStyleCreator(page, target).createStyleDeclarationInteractively(editor, ".c", List.of(".x"), callback);
    // Both rulesets are appended with no separator. Unlike the current-file case, the interactive
    // one keeps the given ".c" rather than the first variant ".x".
    assertEquals(".a {}.b {\n}.c {\n}", target.getText());
    // Two creations against the same stylesheet still add only one link.
    assertEquals("<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"b.css\"/></head></html>", page.getText());
    assertEquals(List.of(".c in b.css"), calls);
  }

  @Test
  void aReadOnlyStylesheetGetsNothingAndIsNotLinked() throws Exception {
    PsiFile page = file("a.html", "<html><head></head></html>");
    StylesheetFile target = (StylesheetFile)file("b.css", ".a {}");
    // FileModificationService refuses files that are not writable on disk, so the creator returns
    // null before it touches the stylesheet or adds the link.
    dir.resolve("b.css").toFile().setWritable(false);
    assertNull(new ExistingFileStyleCreator(page, target).createStyleDeclaration(".b"));
    assertEquals(".a {}", target.getText());
    assertEquals("<html><head></head></html>", page.getText());
  }

  @Test
  void createsInTheChosenStylesheetOrNowhere() throws Exception {
    PsiFile page = file("a.html", "<html><head></head></html>");
    StylesheetFile target = (StylesheetFile)file("b.css", "");
    assertNotNull(chooser(page, target).createStyleDeclaration(".b"));
    assertEquals(".b {\n}", target.getText());
    // A chooser that yields null makes nothing and returns null.
    assertNull(chooser(page, null).createStyleDeclaration(".c"));
    assertEquals(".b {\n}", target.getText());
  }

  private static StyleCreator chooser(PsiFile contextFile, StylesheetFile chosen) {
    return new StyleCreatorWithFileChooser("choose", contextFile) {
      @Override
      protected StylesheetFile chooseFile() {
        // Returns the fixed stylesheet instead of opening a file dialog.
        return chosen;
      }
    };
  }

  @Test
  void theSelectorOfAClassOrIdReferenceIsItsValue() throws Exception {
    XmlFile page = (XmlFile)file("a.html", "<style></style><p class=\"a b\" id='x'>");
    List<XmlAttributeValue> values = PsiTreeUtil.findChildrenOfType(page, XmlAttributeValue.class);
    CurrentFileStyleCreator creator = new CurrentFileStyleCreator(page);
    // Ranges count from the start of the attribute value, quotes included. In "\"a b\"", 3..4 is
    // b, and the class gives ".b"; in 'x', 1..2 is x, and the id gives "#x".
    creator.createStyleDeclaration(new HtmlCssClassOrIdReference(values.get(0), TextRange.create(3, 4)));
    creator.createStyleDeclaration(new HtmlCssClassOrIdReference(values.get(1), TextRange.create(1, 2)));
    assertEquals("<style>\n.b {\n}\n#x {\n}\n</style><p class=\"a b\" id='x'>", page.getText());
  }
}
