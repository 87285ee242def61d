/*
 * Holds a response with a Code string and a list of Data entries, each pairing a
 * Guangchang.FromUser with two strings, DTime and AwayMe.
 */
package cc.kl.com.Activity.Search;

import RaldaTor.evnotec.online.Guangchang;

import java.util.List;

public class FujinderenBean {

    public List<Data> Data;
    public String Code;


    public static class Data {

        public Guangchang.FromUser NUser;
        public String DTime;
        public String AwayMe;

    }
}
