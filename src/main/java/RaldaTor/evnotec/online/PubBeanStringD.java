/*
 * Holds Code, Data and OtherData as public strings, with no logic.
 */
package RaldaTor.evnotec.online;

public class PubBeanStringD {
    public String Code;
    public String Data;
    public String OtherData;
}
