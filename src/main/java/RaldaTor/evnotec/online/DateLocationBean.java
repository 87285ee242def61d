/*
 * Holds a private list of DateLocation entries, with no accessors and no initializer.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

public class DateLocationBean {
    private ArrayList<DateLocation> locations;

}
