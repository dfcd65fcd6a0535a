package ir.cybenia.call_rejection_new;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utilities {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * The Solar Hijri (Jalali) date of the given day as yyyy/MM/dd, e.g. 2025-03-21 gives
     * 1404/01/01.
     */
    public static String getCurrentShamsidate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int gregorianYear = calendar.get(Calendar.YEAR);
        int gregorianMonth = calendar.get(Calendar.MONTH) + 1;
        int leapYear = gregorianMonth > 2 ? gregorianYear + 1 : gregorianYear;
        // Days since the Jalali epoch, counted through the Gregorian leap rules.
        long days = 355666 + 365L * gregorianYear + (leapYear + 3) / 4 - (leapYear + 99) / 100
                + (leapYear + 399) / 400 + calendar.get(Calendar.DAY_OF_MONTH) + DAYS_BEFORE_MONTH[gregorianMonth - 1];
        // 12053 days make 33 Jalali years, and 1461 days make 4.
        long year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30 and the last 29 or 30.
        long month = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long day = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
