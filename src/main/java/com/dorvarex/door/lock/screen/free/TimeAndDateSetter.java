/*
 * Writes the current time and date into two TextViews. On each call it reads "is_12" from
 * lock_prefs to choose 12-hour or 24-hour time. It does nothing if either view is null. In 12-hour
 * mode, the AM/PM suffix is shrunk to 30% size.
 */
package com.dorvarex.door.lock.screen.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Class for seting time in proper format
 */

public class TimeAndDateSetter {
    private TextView tvTime, tvDate;
    private Context context;
    /**
     * Indexed by Calendar fields: DAY_OF_WEEK runs from 1 (Sunday) to 7, so one is subtracted, and
     * MONTH is already zero-based.
     */
    private String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}, months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"},

    format = {"AM", "PM"};

    public TimeAndDateSetter(Context context, TextView tvTime, TextView tvDate) {
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.context = context;
    }

    public void setTimeAndDate() {

        if (tvTime != null && tvDate != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
            boolean is12 = sharedPreferences.getBoolean("is_12", false);


            Calendar rightNow = Calendar.getInstance();
            int hour24 = rightNow.get(Calendar.HOUR_OF_DAY);
            int m = rightNow.get(Calendar.MINUTE);
            String day = days[rightNow.get(Calendar.DAY_OF_WEEK) - 1];
            int d = rightNow.get(Calendar.DATE);
            String month = months[rightNow.get(Calendar.MONTH)];
            String ampm = format[0];

            if (is12) {
                // For example, 13 becomes 1 PM and 12 stays 12 PM. Hour 0 stays 0 with AM here and
                // is turned into 12 below.
                if (hour24 >= 12) {

                    if (hour24 == 12) {
                        hour24 = 12;
                    } else {
                        hour24 = hour24 - 12;
                    }
                    ampm = format[1];
                }
            }
            int hour = hour24;
            if (hour == 0 && is12) {
                hour = 12;
            }

            // Hours and minutes are zero-padded, so 9:05 becomes "09:05", and in 12-hour mode
            // 21:05 becomes "09:05PM".
            String timeText = hour < 10 ? "" + 0 + hour + ":" : hour + ":";
            timeText += m < 10 ? "0" + m : m;
            if (is12)
                timeText += ampm;

            String dateText = day + ", "
                    + d + " " + month;
            SpannableString s = new SpannableString(timeText);
            if (is12)
                s.setSpan(new RelativeSizeSpan(0.3f), timeText.length() - 2, timeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTime.setText(s);
            tvDate.setText(dateText);
        }
    }
}
