// MorePaperLib stand-in: called members only.
package space.arim.morepaperlib.scheduling;

public interface AsynchronousScheduler {

    void run(Runnable task);
}
