/*
 * Response with a code and a list of staff contact entries, each giving a name, mobile, picture,
 * store, StaffID and Posi.
 */
package RaldaTor.evnotec.online;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactUsUserBean {
    public String Code;
    public ArrayList<Body> Data;

    public class Body implements Serializable {
        public String StaffName;
        public String StaffMob;
        public String HeadPic;
        public String Store;
        public int StaffID;
        public String Posi;
    }

}
