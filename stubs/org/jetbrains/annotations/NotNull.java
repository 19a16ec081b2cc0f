// Stand-in for the not-null annotation that the host's API uses.
package org.jetbrains.annotations;

public @interface NotNull {
}
