/*
 * Builds four day labels for the forecast list, starting with tomorrow. It finds today's
 * Calendar.DAY_OF_WEEK in common_days, then steps forward four times, wrapping after the last day.
 * The first step always yields the fixed label "Besok", and the next three take names from
 * common_days_id at the same index. ForecastActivity passes the result to ForecastAdapter.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ForecastHelper {

    /**
     * Index i pairs with common_days[i]. Index 0 matches DAY_OF_WEEK 1, which is Calendar.SUNDAY.
     */
    static String[] common_days_id = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
    /**
     * The values Calendar.DAY_OF_WEEK can return, in order, so a value's position gives the name's
     * index.
     */
    static int[] common_days = {1, 2, 3, 4, 5, 6, 7};

    // Labels for the next four days, starting with tomorrow
    public static List<String> getDayAfter() {
        Locale.getDefault().getDisplayLanguage();
        Date c = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(c);
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd/MM/yyyy");
        inputFormat.format(new Date());
        String selected;
        int _selected = 0;
        Log.d("asd", "getDayAfter: " + cal.get(Calendar.DAY_OF_WEEK));

        List<String> array = new ArrayList<>();
        // Leaves _selected at the index whose value equals today's day. DAY_OF_WEEK 6 gives index
        // 5.
        for (int i = 0; i < common_days.length; i++) {
            if (cal.get(Calendar.DAY_OF_WEEK) == common_days[i]) {
                _selected = i;
            }
        }
        for (int i = 0; i < 4; i++) {
            _selected = _selected + 1;
            // Wraps past the end of the week. Starting from index 5, the steps give 6 ("Besok"),
            // then 0, 1 and 2, so the list is "Besok" followed by common_days_id[0], [1] and [2].
            if (_selected > common_days.length - 1) {
                _selected = 0;
            }
            // Tomorrow gets "Besok" instead of its day name, even though _selected has already
            // advanced to it.
            if (i == 0) {
                selected = "Besok";
            } else {
                selected = common_days_id[_selected];
            }

            array.add(selected);
        }
        return array;
    }
}
