/*
 * The CSS support's user-visible messages, from messages/CssBundle.properties.
 */
package com.intellij.psi.css;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Looks up each key in the bundle named by BUNDLE and fills its numbered placeholders through
 * MessageFormat; a key that is missing throws MissingResourceException.
 */
public class CssBundle {
  private static final String BUNDLE = "messages.CssBundle";

  @NotNull
  public static String message(@NotNull String key, Object... params) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), params);
  }
}
