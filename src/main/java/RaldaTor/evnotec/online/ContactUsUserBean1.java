/*
 * Plain record of an int ID plus Title, Addr, Bus and Drive strings.
 */
package RaldaTor.evnotec.online;

public class ContactUsUserBean1 {
    public int ID;
    public String Title;
    public String Addr;
    public String Bus;
    public String Drive;

}
