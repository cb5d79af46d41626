// Paper API stand-in: called members only.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, NAME_TAG;

    public static Material matchMaterial(String name) {
        try {
            // Unlike Bukkit, a minecraft: prefix or spaces in the name aren't handled.
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
