/*
 * An immutable holder of views passed in by its caller. It inflates and checks nothing, so a null
 * argument stays null in its field.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of R.layout.activity_language_selector that LanguageSelector keeps. */
public final class ActivityLanguageSelectorBinding {
    public final ConstraintLayout root;
    /**
     * The frame that receives the language screen's native ad, shown or not according to
     * AppConfig.
     */
    public final FrameLayout amNativeDash;
    public final ImageView backImg;
    public final Button btnContinue;
    /**
     * Six separate LinearLayout rows, one per offered language. Adding a language means a new
     * field, a new constructor argument and a change at every call site.
     */
    public final LinearLayout clEnglish;
    public final LinearLayout clFrench;
    public final LinearLayout clGerman;
    public final LinearLayout clHindi;
    public final LinearLayout clItalian;
    public final LinearLayout clSpanish;
    public final ProgressBar prog;

    /**
     * Arguments are positional and several share the LinearLayout type, so swapping two rows at a
     * call site compiles but binds the wrong language.
     */
    public ActivityLanguageSelectorBinding(ConstraintLayout root, FrameLayout amNativeDash, ImageView backImg,
            Button btnContinue, LinearLayout clEnglish, LinearLayout clFrench, LinearLayout clGerman,
            LinearLayout clHindi, LinearLayout clItalian, LinearLayout clSpanish, ProgressBar prog) {
        this.root = root;
        this.amNativeDash = amNativeDash;
        this.backImg = backImg;
        this.btnContinue = btnContinue;
        this.clEnglish = clEnglish;
        this.clFrench = clFrench;
        this.clGerman = clGerman;
        this.clHindi = clHindi;
        this.clItalian = clItalian;
        this.clSpanish = clSpanish;
        this.prog = prog;
    }
}
