// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

/** Indonesian month names; months are 0-based (0 = January), as Calendar gives them. */
public class StringUtils {
    private static final String[] COMPLETE = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
    private static final String[] SHORT = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun",
            "Jul", "Agu", "Sep", "Okt", "Nov", "Des"};

    public static String getCompleteMonthName(int month) {
        return COMPLETE[month];
    }

    public static String getShortMonthName(int month) {
        return SHORT[month];
    }
}
