// Stand-in for the CSS language.
package com.intellij.lang.css;

import com.intellij.lang.Language;

public class CSSLanguage extends Language {
  public static final CSSLanguage INSTANCE = new CSSLanguage();
}
