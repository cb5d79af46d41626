// Paper API stand-in: called members only.
package org.bukkit;

/** matt-framework registers a parameter type for it; the stand-in server has no worlds. */
public interface World {
}
