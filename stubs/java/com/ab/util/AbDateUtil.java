// Stand-in for AndBase's AbDateUtil (AndBase is not served by any registry): date formatting and
// parsing with SimpleDateFormat, and calendar-day differences.
package com.ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AbDateUtil {

    /** The current time in format. */
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /** Parses text in format; null when it does not parse. */
    public static Date getDateByFormat(String text, String format) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getStringByFormat(Date date, String format) {
        return date == null ? null : new SimpleDateFormat(format).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }

    /** date moved by offset units of calendarField (a Calendar field such as Calendar.MINUTE). */
    public static Date getDateByOffset(Date date, int calendarField, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, offset);
        return c.getTime();
    }

    /** Calendar days from the day of milliseconds2 to the day of milliseconds1 (local time). */
    public static int getOffectDay(long milliseconds1, long milliseconds2) {
        return (int) (dayNumber(milliseconds1) - dayNumber(milliseconds2));
    }

    private static long dayNumber(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        long local = milliseconds + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return Math.floorDiv(local, 24L * 3600 * 1000);
    }
}
