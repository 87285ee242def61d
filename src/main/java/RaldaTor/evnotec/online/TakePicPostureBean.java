/*
 * Serializable photo pose response: Code plus a list of Body groups, each a Title with its list of
 * Items strings.
 */
package RaldaTor.evnotec.online;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 拍照姿势bean
 */
public class TakePicPostureBean implements Serializable {

    public String Code;
    public ArrayList<Body> Data;

    public class Body implements Serializable {

        public String Title;
        public ArrayList<String> Items;

    }
}
