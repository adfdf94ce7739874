/*
 * A one-way completion flag gates a listener queue: listeners wait until complete() runs and are
 * then drained in the order they were added.
 */
package reviewtasks;

import java.util.ArrayDeque;

/** Task of the review launch flow: once complete, each queued listener runs on its executor. */
public final class ReviewTask {
    public final ListenerQueue listenerQueue = new ListenerQueue();
    private boolean complete;

    /**
     * A listener enqueued after completion stays queued until this is called again. Each poll
     * removes the listener it returns, so no listener is dispatched twice.
     */
    public void flushListeners() {
        if (!complete) return;
        ReviewCompleteListener listener;
        while ((listener = listenerQueue.queue.poll()) != null) listener.dispatch(this);
    }

    void complete() {
        if (complete) return;
        complete = true;
        flushListeners();
    }

    public static final class ListenerQueue {
        private final ArrayDeque<ReviewCompleteListener> queue = new ArrayDeque<>();

        public void enqueue(ReviewCompleteListener listener) {
            queue.add(listener);
        }
    }
}
