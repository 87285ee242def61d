/*
 * Carries a response with a Code, one UserInfo in Data and an OtherData string, exposed both as
 * public fields and through matching getters and setters.
 */
package cc.kl.com.Activity.MyField.guanxilian;

import RaldaTor.evnotec.online.UserInfo;

public class GuanxilianBean {
    public String Code;
    public UserInfo Data;
    public String OtherData;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo data) {
        Data = data;
    }

    public String getOtherData() {
        return OtherData;
    }

    public void setOtherData(String otherData) {
        OtherData = otherData;
    }
}
