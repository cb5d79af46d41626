// MorePaperLib stand-in: called members only.
package space.arim.morepaperlib;

import org.bukkit.plugin.Plugin;
import space.arim.morepaperlib.scheduling.GracefulScheduling;

public class MorePaperLib {

    /**
     * Ignores the plugin, unlike MorePaperLib.
     */
    public MorePaperLib(Plugin plugin) {
    }

    public GracefulScheduling scheduling() {
        return new GracefulScheduling();
    }
}
