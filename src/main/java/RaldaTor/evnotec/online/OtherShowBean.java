/*
 * Pairs a Code string with a list of strings in Data.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

public class OtherShowBean {
    public String Code;
    public ArrayList<String> Data;
}
