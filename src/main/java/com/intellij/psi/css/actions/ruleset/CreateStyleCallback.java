/*
 * Told the selector of a ruleset that a StyleCreator made, and the ruleset itself, or null when
 * none could be made.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.psi.css.CssRuleset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CreateStyleCallback {
  void after(@NotNull String selector, @Nullable CssRuleset ruleset);
}
