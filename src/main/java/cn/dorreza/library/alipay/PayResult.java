package cn.dorreza.library.alipay;

import java.util.Map;

/**
 * The outcome that PayTask.payV2 hands back: its resultStatus ("9000" paid, "8000" in progress,
 * anything else not paid) and its result text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
