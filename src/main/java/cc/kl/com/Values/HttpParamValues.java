/*
 * Builds REST request URLs by appending a path to one fixed user API base address.
 */
package cc.kl.com.Values;

public class HttpParamValues {

    //服务器地址
    public static final String HTTP_ADDRESS_REST="http://www.shop.example/api/app/user/";
    /**
     * 得到服务地址
     */
    public static String getHttpAddress(String param) {
        return HTTP_ADDRESS_REST+param;
    }
}
