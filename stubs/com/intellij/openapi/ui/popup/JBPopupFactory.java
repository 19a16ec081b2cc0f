// Stand-in for the host IDE's popup factory.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.popup.util.BaseListPopupStep;

public class JBPopupFactory {
  public static JBPopupFactory getInstance() {
    return new JBPopupFactory();
  }

  public JBPopup createListPopup(BaseListPopupStep<?> step) {
    return new JBPopup(step);
  }
}
