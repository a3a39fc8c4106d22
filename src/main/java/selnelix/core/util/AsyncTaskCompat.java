/*
 * Runs a block of work on a background thread of its own.
 */
package selnelix.core.util;

public class AsyncTaskCompat {
    private Runnable mBackground;

    public AsyncTaskCompat inBackground(Runnable background) {
        mBackground = background;
        return this;
    }

    public void execute() {
        new Thread(mBackground, "AsyncTaskCompat").start();
    }
}
