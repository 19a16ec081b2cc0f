// Stand-in for the host IDE's function that may give null.
package com.intellij.util;

public interface NullableFunction<Param, Result> {
  Result fun(Param param);
}
