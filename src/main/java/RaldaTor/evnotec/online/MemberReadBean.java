/*
 * Holds a Code string and a list of Body entries.
 */
package RaldaTor.evnotec.online;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberReadBean implements Serializable {
    public String Code;
    public ArrayList<Body> Data;

    /**
     * A non-static inner class, so creating a Body needs an enclosing MemberReadBean instance.
     */
    public class Body implements Serializable {
        public String Title;
        public String Url;
    }


}
