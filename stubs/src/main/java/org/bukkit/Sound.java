// Paper API stand-in: called members only.
package org.bukkit;

/** matt-framework registers a parameter type for it; no sound plays on the stand-in server. */
public enum Sound {
}
