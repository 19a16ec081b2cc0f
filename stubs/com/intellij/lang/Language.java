// Stand-in for the host IDE's language.
package com.intellij.lang;

public abstract class Language {
}
