package cn.dorreza.library.common;

import java.util.Map;
import java.util.TreeMap;

/**
 * Checks the signature that the mall puts on an order: the MD5 digest of the order's fields,
 * sorted by name and written name=value joined by '&', followed by "&appNo=" and the app's
 * number.
 */
public class SignForUCUtil {

    public static boolean verify(Map<String, String> params, String sign, String appNo) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("appNo=").append(appNo);
        return sign != null && sign.equalsIgnoreCase(Utils.getMD5Str(sb.toString()));
    }
}
