// Stand-in for the host IDE's template expression result.
package com.intellij.codeInsight.template;

public interface Result {
}
