// Stand-in for the host IDE's collection helpers.
package com.intellij.util.containers;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.function.Function;

public class ContainerUtil {
  @SuppressWarnings("unchecked")
  public static <T, V> V[] map2Array(Collection<? extends T> collection, Class<V> aClass, Function<? super T, ? extends V> mapper) {
    return collection.stream().map(mapper).toArray(size -> (V[])Array.newInstance(aClass, size));
  }
}
