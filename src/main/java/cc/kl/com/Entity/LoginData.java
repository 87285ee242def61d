/*
 * Holds a single session identifier string, set and read through a plain getter and setter.
 */
package cc.kl.com.Entity;

public class LoginData {
    private String jsessionId;

    public String getJsessionId() {
        return jsessionId;
    }

    public void setJsessionId(String jsessionId) {
        this.jsessionId = jsessionId;
    }
}
