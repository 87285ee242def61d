/*
 * Splits PayResult's result on '&' and takes the values of the auth_code and result_code pairs,
 * optionally dropping one double quote at each end.
 */
package cc.kl.com.kl.wxapi;

import android.text.TextUtils;

import java.util.Map;

/** An Alipay auth answer: PayResult's resultStatus, plus result_code and auth_code read from its result. */
public class AuthResult extends PayResult {
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult);
        // A null result leaves both codes null.
        if (getResult() == null) {
            return;
        }
        // For result_code=200&auth_code="X1" with removeBrackets true, this gives resultCode 200
        // and authCode X1. Keys match by prefix only, so any pair that starts with auth_code is
        // taken.
        for (String value : getResult().split("&")) {
            if (value.startsWith("auth_code")) {
                authCode = removeBrackets(value.substring("auth_code=".length()), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(value.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
