// Stand-in for the markup (HTML) file, and its parser; the content of a style tag is a CSS stylesheet.
package com.intellij.psi.xml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.CssLazyStylesheet;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlFile extends PsiFile {
  /** A comment or declaration, a start or end tag (slash, name, attributes, slash), text, or a lone "<". */
  private static final Pattern TOKEN = Pattern.compile(
    "<!--.*?(?:-->|$)|<[!?][^>]*>?|<(/?)([\\w:-]+)((?:\"[^\"]*\"|'[^']*'|[^'\">])*?)(/?)>|[^<]+|<", Pattern.DOTALL);
  /** Whitespace, a stray "=", or an attribute: name, "=", value. */
  private static final Pattern ATTRIBUTE = Pattern.compile("\\s+|=|([^\\s=]+)(?:(\\s*=\\s*)(\"[^\"]*\"|'[^']*'|[^\\s\"']+))?");
  /**
   * Only these six names close themselves here, while HTML has more void elements, such as area,
   * base, col, source and wbr, which this stub pushes as open tags.
   */
  private static final List<String> VOID_ELEMENTS = List.of("link", "meta", "br", "img", "input", "hr");

  public XmlFile(Project project, String name, VirtualFile virtualFile, String text) {
    super(project, name, virtualFile);
    Deque<PsiElementBase> open = new ArrayDeque<>();
    open.push(addChild(new XmlDocument()));
    Matcher token = TOKEN.matcher(text);
    while (token.find()) {
      String tagName = token.group(2);
      Predicate<PsiElementBase> isOpenTag = element -> element instanceof XmlTag && ((XmlTag)element).getName().equalsIgnoreCase(tagName);
      if (tagName == null) {
        open.peek().addChild(new PsiElementBase(token.group()));
      }
      else if (token.group(1).isEmpty()) {
        XmlTag tag = open.peek().addChild(new XmlTag(tagName));
        tag.addChild(new PsiElementBase("<" + tagName));
        Matcher attribute = ATTRIBUTE.matcher(token.group(3));
        while (attribute.find()) {
          if (attribute.group(1) == null) {
            tag.addChild(new PsiElementBase(attribute.group()));
            continue;
          }
          XmlAttribute xmlAttribute = tag.addChild(new XmlAttribute());
          xmlAttribute.addChild(new PsiElementBase(attribute.group(1)));
          if (attribute.group(2) != null) {
            xmlAttribute.addChild(new PsiElementBase(attribute.group(2)));
            xmlAttribute.addChild(new XmlAttributeValue(attribute.group(3)));
          }
        }
        tag.addChild(new PsiElementBase(token.group(4) + ">"));
        if (token.group(4).isEmpty() && !VOID_ELEMENTS.contains(tagName.toLowerCase())) {
          open.push(tag);
        }
        // Only style content is read as raw text in this stub, while HTML also keeps script
        // content raw; here a "<" inside a script is read as markup.
        if (open.peek() == tag && tagName.equalsIgnoreCase("style")) {
          int end = text.toLowerCase().indexOf("</style", token.end());
          end = end < 0 ? text.length() : end;
          tag.addChild(CssLazyStylesheet.parse(text.substring(token.end(), end)));
          token.region(end, text.length());
        }
      }
      else if (open.stream().anyMatch(isOpenTag)) {
        while (!isOpenTag.test(open.peek())) {
          open.pop();
        }
        open.peek().addChild(new PsiElementBase("</"));
        open.pop().addChild(new PsiElementBase(tagName + token.group(3) + ">"));
      }
      else {
        open.peek().addChild(new PsiElementBase(token.group()));
      }
    }
  }

  public XmlDocument getDocument() {
    return PsiTreeUtil.getChildOfType(this, XmlDocument.class);
  }
}
