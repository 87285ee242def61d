/*
 * Reads resultStatus and result from the given map. A null map or a missing key leaves the field
 * null.
 */
package cc.kl.com.kl.wxapi;

import java.util.Map;

/** The map that PayTask.payV2 answers: resultStatus ("9000" = paid) and result. */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
