// Stand-in for the nullable annotation that the host's API uses.
package org.jetbrains.annotations;

public @interface Nullable {
}
