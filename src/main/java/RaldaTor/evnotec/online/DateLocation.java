/*
 * Plain record of an int ID with Title, Addr and arrive strings.
 */
package RaldaTor.evnotec.online;

public class DateLocation {
    public int ID;
    public String Title;
    public String Addr;
    public String arrive;
}
