/*
 * Response holder with a string Code, a nullable Integer Data and OtherData.
 */
package RaldaTor.evnotec.online;

public class BeanIntData  {


    public String Code;
    public Integer Data;
    public String OtherData;
}
