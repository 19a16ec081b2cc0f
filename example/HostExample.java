/*
 * Plays the host IDE's part for the CSS ruleset actions: opens FILE's folder as the project and
 * FILE in an editor, runs one action, then saves every changed file and prints its path and text.
 *   move FILE START [END]                          Refactor > Move at that caret or selection
 *   create FILE OFFSET [DECLARATION...]            a ruleset for the class or id value at OFFSET
 *   create-interactive FILE SELECTOR [VARIANT...]  a ruleset whose selector is asked for
 */
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pass;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.actions.ruleset.CssSelectTargetPopupFactory;
import com.intellij.psi.css.actions.ruleset.StyleCreator;
import com.intellij.psi.css.resolve.HtmlCssClassOrIdReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.refactoring.move.MoveHandlerDelegate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HostExample {
  public static void main(String[] args) throws Exception {
    Path path = Path.of(args[1]).toAbsolutePath();
    Project project = new Project(path.getParent());
    PsiFile file = PsiManager.getInstance(project).findFile(new VirtualFile(path));
    Editor editor = new Editor();
    switch (args[0]) {
      case "move" -> move(project, file, editor, Integer.parseInt(args[2]), Integer.parseInt(args[args.length > 3 ? 3 : 2]));
      case "create" -> {
        int offset = Integer.parseInt(args[2]);
        XmlAttributeValue value = (XmlAttributeValue)file.findElementAt(offset);
        String text = value.getText();
        int start = offset - value.getTextRange().getStartOffset();
        int end = start;
        while (start > 1 && !Character.isWhitespace(text.charAt(start - 1))) start--;
        while (end < text.length() - 1 && !Character.isWhitespace(text.charAt(end))) end++;
        HtmlCssClassOrIdReference reference = new HtmlCssClassOrIdReference(value, TextRange.create(start, end));
        CssDeclaration[] declarations = Arrays.stream(args, 3, args.length)
          .map(declaration -> CssElementFactory.getInstance(project).createRuleset("a {" + declaration + "}", CSSLanguage.INSTANCE))
          .map(ruleset -> PsiTreeUtil.findChildOfType(ruleset, CssDeclaration.class)).toArray(CssDeclaration[]::new);
        chooseTarget(file, editor, creator -> creator.createStyleDeclaration(reference, declarations));
      }
      case "create-interactive" -> chooseTarget(file, editor, creator -> creator.createStyleDeclarationInteractively(
        editor, args[2], List.of(args).subList(3, args.length), (selector, ruleset) -> System.out.println("Selector: " + selector)));
      default -> throw new IllegalArgumentException(args[0]);
    }
    save(project);
    System.exit(0);
  }

  /** Walks up from the element at START, offering each element to the move handlers that plugin.xml names. */
  private static void move(Project project, PsiFile file, Editor editor, int start, int end) throws Exception {
    String pluginXml = new String(HostExample.class.getResourceAsStream("/META-INF/plugin.xml").readAllBytes());
    Matcher handler = Pattern.compile("<moveHandler implementation=\"([^\"]+)\"").matcher(pluginXml);
    List<MoveHandlerDelegate> handlers = new ArrayList<>();
    while (handler.find()) {
      handlers.add((MoveHandlerDelegate)Class.forName(handler.group(1)).getDeclaredConstructor().newInstance());
    }
    editor.getSelectionModel().setSelection(start, end);
    for (PsiElement element = file.findElementAt(start); element != null; element = element.getParent()) {
      for (MoveHandlerDelegate moveHandler : handlers) {
        if (moveHandler.tryToMove(element, project, null, null, editor)) return;
      }
    }
    System.out.println("Nothing to move here");
  }

  private static void chooseTarget(PsiFile file, Editor editor, Consumer<StyleCreator> action) {
    CssSelectTargetPopupFactory.createSelectTargetPopup("Create Ruleset", file, true, new Pass<StyleCreator>() {
      @Override
      public void pass(StyleCreator creator) {
        action.accept(creator);
      }
    }).showInBestPositionFor(editor);
  }

  /** Writes each file whose tree no longer matches the disk, as the IDE's save does. */
  private static void save(Project project) throws Exception {
    try (Stream<Path> paths = Files.walk(Path.of(project.getBasePath()))) {
      for (Path path : paths.filter(Files::isRegularFile).toList()) {
        PsiFile file = PsiManager.getInstance(project).findFile(new VirtualFile(path));
        if (file != null && !file.getText().equals(Files.readString(path))) {
          Files.writeString(path, file.getText());
          System.out.println("Saved " + path + ":\n" + file.getText());
        }
      }
    }
  }
}
