// Stand-in for the CSS resolve service.
package com.intellij.psi.css.resolve;

public class CssResolveManager {
  public static CssResolveManager getInstance() {
    return new CssResolveManager();
  }

  public CssResolver getNewResolver() {
    return new CssResolver();
  }
}
