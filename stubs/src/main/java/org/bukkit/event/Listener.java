// Paper API stand-in: called members only.
package org.bukkit.event;

public interface Listener {
}
