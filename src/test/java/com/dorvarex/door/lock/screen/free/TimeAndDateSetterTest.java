/*
 * Checks that TimeAndDateSetter writes the current time and date into two TextViews, in 24-hour
 * form or in 12-hour form with a reduced AM/PM. The mode is chosen by the is_12 flag in the
 * lock_prefs preferences. Because the real clock is used, each check brackets the call with two
 * readings and accepts either of them.
 */
package com.dorvarex.door.lock.screen.free;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeAndDateSetterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The time and date shown, and what the clock read just before and just after (a minute may turn between). */
    private List<String> show(boolean is12, String timePattern, TextView time, TextView date) {
        // commit() writes synchronously, so the setter sees the new mode when it reads the
        // preferences.
        context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_12", is12).commit();
        // The "|" separator matches the one used to join the two views' texts below, so the whole
        // line compares in one step.
        SimpleDateFormat expected = new SimpleDateFormat(timePattern + "|EEE, d MMM", Locale.US);
        String before = expected.format(new Date());
        new TimeAndDateSetter(context, time, date).setTimeAndDate();
        String after = expected.format(new Date());
        // If the minute turns during the call, for example 10:59 before and 11:00 after, the shown
        // text equals one of the two readings.
        return Arrays.asList(time.getText() + "|" + date.getText(), before, after);
    }

    @Test
    public void showsTwentyFourHourTimeAndTheDate() {
        TextView time = new TextView(context);
        List<String> shown = show(false, "HH:mm", time, new TextView(context));
        assertTrue(shown.toString(), shown.get(0).equals(shown.get(1)) || shown.get(0).equals(shown.get(2)));
    }

    @Test
    public void showsTwelveHourTimeWithASmallAmPm() {
        TextView time = new TextView(context);
        List<String> shown = show(true, "hh:mma", time, new TextView(context));
        assertTrue(shown.toString(), shown.get(0).equals(shown.get(1)) || shown.get(0).equals(shown.get(2)));
        Spanned text = (Spanned) time.getText();
        RelativeSizeSpan[] spans = text.getSpans(0, text.length(), RelativeSizeSpan.class);
        // With Locale.US, "hh:mma" ends in the two letters AM or PM, so exactly one span must
        // start two characters before the end.
        assertTrue(spans.length == 1 && text.getSpanStart(spans[0]) == text.length() - 2);
    }
}
