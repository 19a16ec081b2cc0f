// Stand-in for the host IDE's running template: the values of its variables.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.TextResult;

import java.util.HashMap;
import java.util.Map;

public class TemplateState {
  final Map<String, TextResult> myValues = new HashMap<>();

  public TextResult getVariableValue(String name) {
    return myValues.get(name);
  }
}
