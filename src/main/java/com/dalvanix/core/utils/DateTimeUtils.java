/*
 * Converts between Date values and strings in the "yyyy-MM-dd HH:mm:ss" pattern, and produces
 * English or Arabic display forms. It also turns second counts into single-unit duration text from
 * string resources, adding a plural "s" when LanguageHelper reports a non-Arabic language. Four
 * static SimpleDateFormat instances serve some methods, while the rest build a formatter per call.
 * Failures either propagate to the caller or are logged through MessageUtils, after which the
 * method returns its input unchanged or an empty string.
 */
package com.dalvanix.core.utils;

import android.content.Context;

import app.common.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    static SimpleDateFormat englishDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Locale.getDefault is read once at class load, so later locale changes do not reach this
     * formatter.
     */
    static SimpleDateFormat localDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    static SimpleDateFormat englishShortDateFormat = new SimpleDateFormat("hh:mm   dd, MMM yyyy", Locale.ENGLISH);
    /**
     * Month names here come from the Arabic locale, while the pattern matches
     * englishShortDateFormat.
     */
    static SimpleDateFormat arabicShortDateFormat = new SimpleDateFormat("hh:mm   dd, MMM yyyy", new Locale("ar"));

    public static String formatLocalDateTime(Date date) {
        return localDateTimeFormat.format(date);
    }

    public static String formatDateTime(boolean arabic, Date paramDate)
    {
        String formattedTimeString = null;
        // A new formatter per call uses the default locale current at that moment, unlike
        // localDateTimeFormat.
        formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).format(paramDate);
        return formattedTimeString;
    }

    public static String formatDayDate(boolean arabic, Date paramDate)
    {
        String formattedTimeString = null;
        // The pattern's leading space is kept in the output; only the locale of day and month
        // names differs between branches.
        if(arabic==false)
            formattedTimeString = new SimpleDateFormat(" EEE,dd MMM yyyy", Locale.ENGLISH).format(paramDate);
        else
            formattedTimeString = new SimpleDateFormat(" EEE,dd MMM yyyy", new Locale("ar")).format(paramDate);
        return  formattedTimeString;
    }

    public static String formatTime(boolean arabic, Date paramDate)
    {
        String formattedTimeString = null;
        if(arabic==false)
            formattedTimeString = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(paramDate);
        else
            formattedTimeString = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(paramDate);
        return formattedTimeString;
    }

    public static String formatSecondsDuration(Context context, long seconds) {

        // Example: 7322 s gives hours 2, minutes 2 and seconds 2, so buildDurationString returns
        // "2" with the hour string, plus "s" outside Arabic.
        long hours = seconds / 3600;
        seconds = (seconds % 3600);
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return buildDurationString(context, hours, minutes, seconds);
    }

    /**
     * Only one unit is shown: days from 24 hours, else hours, else minutes, else seconds. Outside
     * Arabic, "s" is appended to days and hours above 1.
     */
    public static String buildDurationString(Context context, long hours, long minutes, long seconds) {
        String duration = null;
        long days;
        if (hours >= 24) {
            days = hours / 24;
            // Example: hours 49 gives days 2; the remaining hours, minutes and seconds are
            // dropped.
            duration = String.valueOf(days) + " " + context.getString(StringIds.day);
            if (days > 1 && LanguageHelper.INSTANCE.isArabic() == false)
                duration = duration + "s";
        } else if (hours >= 1){
            duration = String.valueOf(hours) + " " + context.getString(StringIds.hour);
            if (hours > 1 && LanguageHelper.INSTANCE.isArabic() == false)
                duration = duration + "s";
        } else if (minutes >= 1 && minutes <= 59) {
            duration = String.valueOf(minutes) + " " + context.getString(StringIds.minute);
        } else {
            // Reached when hours is 0 and minutes is not in 1..59, so 0 seconds yields "0" with
            // the second string and no plural suffix.
            duration = String.valueOf(seconds) + " " + context.getString(StringIds.second);
        }
        return duration;
    }

    public static String formatDurationShort(Context context, long seconds) {
        // Example: 125 s gives minutes 2 and seconds 5, so the short form returns "2" with the
        // minute string, plus "s" outside Arabic.
        long hours = seconds / 3600;
        seconds = (seconds % 3600);
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return buildShortDurationString(context, hours, minutes, seconds);
    }

    private static String buildShortDurationString(Context context, long hours, long minutes, long seconds) {
        String duration = null;
        if (hours >= 24) {
            // Days get no plural suffix here, while hours, minutes and seconds do outside Arabic.
            duration = String.valueOf(hours / 24) + " " + context.getString(StringIds.day);
        } else if (hours >= 1) {
            duration = String.valueOf(hours) + " " + context.getString(StringIds.hour);
            if (hours > 1 && LanguageHelper.INSTANCE.isArabic() == false)
                duration = duration + "s";
        } else if (minutes >= 1 && minutes <= 59) {
            duration = String.valueOf(minutes) + " " + context.getString(StringIds.minute);
            if (minutes > 1 && LanguageHelper.INSTANCE.isArabic() == false)
                duration = duration + "s";
        } else if (seconds >= 1 && seconds <= 59) {
            duration = String.valueOf(seconds) + " " + context.getString(StringIds.second);
            if (seconds > 1 && LanguageHelper.INSTANCE.isArabic() == false)
                duration = duration + "s";
        } else {
            // A total of zero, or a negative total, ends up here and gives an empty string.
            duration = "";
        }
        return duration;
    }
    public static String formatTimeOfDay(String paramString) {
        String formattedTimeString = paramString;
        // On a ParseException the exception is logged and the input comes back unchanged.
        try {
            Date tmpDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(paramString);
            formattedTimeString = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(tmpDate);
        } catch (ParseException e) {
            MessageUtils.logException(e);
        }
        return formattedTimeString;
    }

    public static String formatDateLocalized(String paramString, boolean paramBoolean) {
        String formattedTimeString = paramString;
        try {
            // Uses the shared formatters; paramBoolean true selects Arabic month names, and a
            // parse failure returns the input unchanged.
            Date date = englishDateTimeFormat.parse(paramString);
            if (!paramBoolean)
                formattedTimeString = englishShortDateFormat.format(date);
            else
                formattedTimeString = arabicShortDateFormat.format(date);
        } catch (ParseException e) {
            MessageUtils.logException(e);
        }
        return formattedTimeString;
    }

    public static long elapsedSeconds(Date start, Date end) {

        long ret = 0;
        try {
            // A null date throws inside the try, is logged, and 0 is returned.
            ret = end.getTime() - start.getTime();
            if (ret < 0) // a negative elapsed time counts as zero
                ret = 0;
            // Dividing by 1e3 yields a double that the cast truncates, so 2999 ms becomes 2 s.
            ret = (long) (ret / 1e3);
        } catch (Exception e) {
            MessageUtils.logException(e);
        }
        return ret;
    }

    /**
     * The elapsed time is endDateTime minus startDateTime. Any parse failure returns an empty
     * string.
     */
    public static String formatDurationBetween(Context context, String endDateTime, String startDateTime) {
        String formattedTimeString = null;
        try {
            // Any exception from parsing either argument is caught below and turns the result into
            // an empty string.
            Date date = parseDateTime(startDateTime);
            long elapsedMillis = parseDateTime(endDateTime).getTime() - date.getTime();
            if (elapsedMillis < 0) // a negative elapsed time counts as zero
                elapsedMillis = 0;
            long seconds = (long) (elapsedMillis / 1e3);

            // The values passed are totals, not remainders. For 3700 s this passes hours 1,
            // minutes 61 and seconds 3700, which gives "1" with the hour string.
            long minutes = (long) (seconds / 60.0);
            // Example: 90000 s gives minutes 1500 and hours 25, so the day branch returns "1" with
            // the day string.
            long hours = (long) (minutes / 60.0);
            formattedTimeString = buildDurationString(context, hours, minutes, seconds);

        } catch (Exception e) {
            MessageUtils.logException(e);
            formattedTimeString = "";
        }
        return formattedTimeString;
    }


    public static Date endOfDay() {
        Calendar date = Calendar.getInstance();
        // Only hour, minute and second are set; the date and the milliseconds keep their current
        // values.
        date.set(Calendar.HOUR_OF_DAY, 23);
        date.set(Calendar.MINUTE, 59);
        date.set(Calendar.SECOND, 59);
        return date.getTime();
    }

    public static Date startOfDay() {
        Calendar date = Calendar.getInstance();
        // Milliseconds are not reset, so the result can lie up to 999 ms after midnight.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        return date.getTime();
    }

    public static String currentDateTimeString() {
        // Uses the same pattern and locale as parseDateTime, so the result parses back to the same
        // second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String dateString = formatter.format(date);
        return dateString;
    }

    public static Date parseDateTime(String paramString)
            throws Exception {
        SimpleDateFormat englishDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = englishDateFormat.parse(paramString);
        return date;
    }

    public static Date parseDateTimeAmPm(String paramString)
            throws Exception {
        // hh is the 12-hour clock and aa the English AM/PM marker, and the pattern has no seconds
        // field.
        SimpleDateFormat englishDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH);
        Date date = englishDateFormat.parse(paramString);
        return date;
    }

    public static String formatDateTimeDayMonth(String paramString, boolean paramBoolean)
            throws Exception {
        String formattedTimeString = null;
        // Parse errors propagate; paramBoolean true formats with Arabic month names.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(paramString);
        if (!paramBoolean)
            formattedTimeString = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(date);
        else
            formattedTimeString = new SimpleDateFormat("dd MMM yyyy HH:mm", new Locale("ar")).format(date);
        return formattedTimeString;
    }
    public static String formatDateWithDay(String paramString, boolean paramBoolean)
            throws Exception {
        String formattedTimeString = null;
        // The input pattern has no time fields, so the parsed date is midnight and the output time
        // reads 00:00:00.
        Date date = new SimpleDateFormat("EEE,dd MMM yyyy", Locale.ENGLISH).parse(paramString);
        if (!paramBoolean)
            formattedTimeString = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH).format(date);
        else
            formattedTimeString = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", new Locale("ar")).format(date);
        return formattedTimeString;
    }
}
