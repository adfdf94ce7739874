/*
 * One shared Executor that posts every task to a Handler on the main looper, so background code
 * can hand UI work back through the standard Executor interface.
 */
package executors;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/** Runs each task on the main looper. */
public final class MainThreadExecutor implements Executor {
    public static final MainThreadExecutor instance = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {}

    @Override
    public void execute(Runnable task) {
        // Tasks run later, in posting order, even when execute is called on the main thread.
        handler.post(task);
    }
}
