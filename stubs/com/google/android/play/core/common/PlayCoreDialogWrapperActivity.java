// Stand-in for Play Core's PlayCoreDialogWrapperActivity: shows a placeholder review card for the
// "confirmation_intent" and, when the user closes it (Close or Back), sends the result to "result_receiver".
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayCoreDialogWrapperActivity extends Activity {
    private ResultReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = getIntent().getParcelableExtra("result_receiver");
        // The real wrapper launches this PendingIntent and passes its result back, but this stub
        // only checks it for null and shows its own card.
        PendingIntent confirmation = getIntent().getParcelableExtra("confirmation_intent");
        if (confirmation == null) {
            finish();
            return;
        }
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Rate this app");
        title.setTextSize(20);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        card.addView(title);
        card.addView(close);
        setContentView(card);
    }

    @Override
    public void finish() {
        if (receiver != null) {
            receiver.send(RESULT_OK, null);
            receiver = null;
        }
        super.finish();
    }
}
