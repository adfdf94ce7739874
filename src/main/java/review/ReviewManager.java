/*
 * Keeps one lazy connection to the Play review service, bound by action inside the app's own
 * package. Callers hand tasks to Connection.execute. Every task runs on the main looper: at once
 * when a Messenger is held, otherwise after the first binding attempt answers, whether it
 * connected or failed. A task must therefore check service() for null. The shared Logger formats
 * messages under the "PlayCore" tag.
 */
package review;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The app's client of the Play review service: binds the service and runs review requests against it. */
public final class ReviewManager {
    /** Action the review service answers to; the service lives in the app's own package. */
    private static final String BIND_ACTION = "com.google.android.play.core.review.BIND";

    public static final Logger logger = new Logger();

    public final String packageName;
    /** Main-looper handler: service replies and launch-flow results arrive on it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Connection serviceConnection;

    public ReviewManager(Context context) {
        packageName = context.getPackageName();
        serviceConnection = new Connection(context);
    }

    public static final class Logger {
        public void log(int priority, String format, Object[] args) {
            // Locale.US keeps numbers in messages formatted the same whatever the device locale.
            Log.println(priority, "PlayCore", String.format(Locale.US, format, args));
        }
    }

    /** Binds the review service on first use; queued tasks run once the binding answers (connected or not). */
    public final class Connection implements ServiceConnection {
        private final Context context;
        /**
         * queued and binding are touched only in handler posts and ServiceConnection callbacks,
         * which all run on the main thread.
         */
        private final List<Runnable> queued = new ArrayList<>();
        private boolean binding;
        private Messenger service;

        Connection(Context context) {
            this.context = context;
        }

        /** Runs the task on the main looper once the service binding has answered, binding it first if needed. */
        public void execute(Runnable task) {
            // Posting even from the main thread means a task never runs inside the caller's own
            // call, only later on the looper.
            handler.post(() -> {
                if (service != null) {
                    task.run();
                    return;
                }
                queued.add(task);
                // Only the first waiting task starts a bind; later ones queue behind it until
                // answered runs.
                if (!binding) bind();
            });
        }

        private void bind() {
            binding = true;
            boolean bound;
            try {
                // setPackage limits the intent to this app's package, so only a service declared
                // there can be bound.
                bound = context.bindService(new Intent(BIND_ACTION).setPackage(packageName), this,
                        Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                bound = false;
            }
            // A refused bind, by false or SecurityException, answers at once with null, so queued
            // tasks still run instead of waiting.
            if (!bound) answered(null);
        }

        /** The connected service, or null (tasks then fail their request). */
        public Messenger service() {
            return service;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A null binder counts as a failed binding.
            answered(binder == null ? null : new Messenger(binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // binding is already false here, so the next execute binds again.
            service = null;
        }

        private void answered(Messenger messenger) {
            binding = false;
            service = messenger;
            if (messenger == null) logger.log(Log.ERROR, "review service not bound (%s)", new Object[] {packageName});
            // The queue is copied and cleared before the loop, so each waiting task runs exactly
            // once for this answer.
            List<Runnable> tasks = new ArrayList<>(queued);
            queued.clear();
            for (Runnable task : tasks) task.run();
        }
    }
}
