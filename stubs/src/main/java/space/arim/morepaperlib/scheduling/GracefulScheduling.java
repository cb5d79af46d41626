// MorePaperLib stand-in: called members only.
package space.arim.morepaperlib.scheduling;

import org.bukkit.craftbukkit.CraftServer;

public class GracefulScheduling {

    public AsynchronousScheduler asyncScheduler() {
        return CraftServer.ASYNC::execute;
    }
}
