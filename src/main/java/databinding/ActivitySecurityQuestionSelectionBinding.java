/*
 * Unlike the other bindings here, this one inflates its own layout and finds every view itself.
 * inflate builds the view tree without a parent, and the private constructor looks up each id
 * through find. Any missing id stops construction with a NullPointerException naming that
 * resource. A caller therefore gets either a fully filled binding or an exception, never a field
 * left null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvarex.door.lock.screen.free.R;

/** Views of R.layout.activity_security_question_selection, for SecurityQuestionSelection. */
public final class ActivitySecurityQuestionSelectionBinding {
    public final LinearLayout root;
    public final TextView titleBarTV;
    public final FrameLayout amNativeSc;
    public final TextView topText;
    public final Spinner spinner;
    public final TextView questionTextView;
    public final EditText answerEditText;
    public final EditText answerEditTextAnswer;
    public final Button doneButton;
    public final Button doneButtonAnswer;

    /**
     * Private, so inflate is the only way to build one, and root is always this layout's top view.
     */
    private ActivitySecurityQuestionSelectionBinding(LinearLayout root) {
        this.root = root;
        this.titleBarTV = find(root, R.id.titleBarTV);
        this.amNativeSc = find(root, R.id.am_native_sc);
        this.topText = find(root, R.id.topText);
        this.spinner = find(root, R.id.spinner);
        this.questionTextView = find(root, R.id.questionTextView);
        this.answerEditText = find(root, R.id.answerEditText);
        this.answerEditTextAnswer = find(root, R.id.answerEditTextAnswer);
        this.doneButton = find(root, R.id.doneButton);
        this.doneButtonAnswer = find(root, R.id.doneButtonAnswer);
    }

    /** Inflates the layout with no parent and looks up every view, failing on the first missing one. */
    public static ActivitySecurityQuestionSelectionBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_security_question_selection, null, false);
        // The cast assumes the layout's top element is a LinearLayout; any other root throws
        // ClassCastException here.
        return new ActivitySecurityQuestionSelectionBinding((LinearLayout) view);
    }

    /**
     * Unchecked generic cast: the field being assigned decides T, so a view of the wrong class
     * fails with ClassCastException at that assignment, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into package:type/name form, e.g. ending in id/spinner,
            // so the message says which view is missing.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
