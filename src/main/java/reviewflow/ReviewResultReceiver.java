/*
 * ResultReceiver whose callbacks run on the given handler. Any result, whatever its code or data,
 * completes the launch-flow task through ReviewTaskSupplier.setResult, so the flow counts as done
 * however the sheet closed.
 */
package reviewflow;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import reviewtasks.ReviewTaskSupplier;

/** Receives the review sheet's result and completes the launch-flow task. */
public final class ReviewResultReceiver extends ResultReceiver {
    private final ReviewTaskSupplier supplier;

    public ReviewResultReceiver(Handler handler, ReviewTaskSupplier supplier) {
        super(handler);
        this.supplier = supplier;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        supplier.setResult();
    }
}
