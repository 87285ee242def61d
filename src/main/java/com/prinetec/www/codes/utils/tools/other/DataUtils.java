/*
 * Converts year-month text to epoch milliseconds and reads the current year, month and day as
 * zero-padded strings, all through SimpleDateFormat in the default locale and time zone.
 */
package com.prinetec.www.codes.utils.tools.other;

import android.net.ParseException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {

    public static String getTimeStamp(String date ) throws ParseException {

        // Only year and month are read, so the result is midnight on the first day of that month
        // in the default time zone, returned as a decimal string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Date d = null;
        try {
            // Input that does not parse throws IllegalArgumentException carrying the parse error.
            d = format.parse(date);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        long timeStamp = d.getTime();
        return timeStamp + "";
    }

    public static String getTimeYear(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format( date );
    }
    public static String getTimeMonth(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format( date );
    }
    public static String getTimeDay(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format( date );
    }
}
