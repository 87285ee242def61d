/*
 * Response holder with a string Code, string Data and OtherData.
 */
package RaldaTor.evnotec.online;

public class BeanStringData   {


    public String Code;
    public String Data;
    public String OtherData;
}
