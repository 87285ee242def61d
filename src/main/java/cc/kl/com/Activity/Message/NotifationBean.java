/*
 * Holds a response code and its payload as a fastjson JSONObject.
 */
package cc.kl.com.Activity.Message;

import com.alibaba.fastjson.JSONObject;

public class NotifationBean {
    public String Code;
    public JSONObject Data;
}
