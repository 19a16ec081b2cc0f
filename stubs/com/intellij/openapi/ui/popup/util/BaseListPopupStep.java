// Stand-in for the host IDE's list popup step: a title and the values offered.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.PopupStep;

import java.util.List;

public class BaseListPopupStep<T> implements PopupStep<T> {
  private final String myTitle;
  private final List<T> myValues;

  public BaseListPopupStep(String title, List<T> values) {
    myTitle = title;
    myValues = values;
  }

  public String getTitle() {
    return myTitle;
  }

  public List<T> getValues() {
    return myValues;
  }

  public String getTextFor(T value) {
    return value.toString();
  }

  public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) {
    return FINAL_CHOICE;
  }
}
