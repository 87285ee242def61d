/*
 * Holds a Code string and a list of static Body entries, each a member summary in public fields
 * whose int values read 0 when absent.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

public class OtherMember {
    public String Code;
    public ArrayList<Body> Data;
    public static class Body {
        public String HeadPic;
        public int UserID;
        public int Age;
        public int Height;
        public int UserLvID;
        public int ShowSt;
        public String UserLvName;
        public String UserName;
        public String Edu;
    }

}
