package valdaTor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtils {
    private static final String YMD = "yyyy-MM-dd";

    /**
     * Today as yyyy-MM-dd, e.g. "2018-06-01".
     */
    public static String getYMD() {
        return new SimpleDateFormat(YMD).format(new Date());
    }

    /**
     * True when date1 is a later day than date2, both yyyy-MM-dd. Dates that don't parse are
     * compared as text.
     */
    public static boolean isgt2(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat(YMD);
        try {
            return sdf.parse(date1.trim()).after(sdf.parse(date2.trim()));
        } catch (ParseException e) {
            return date1.compareTo(date2) > 0;
        }
    }

    /**
     * Hour of the day now, 0-23.
     */
    public static int getHH() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Minute of the hour now, 0-59.
     */
    public static int getMM() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
