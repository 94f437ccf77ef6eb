/*
 * Parses a payment result string made of key={value} items, separated by semicolons, into
 * resultStatus and result. A memo item is matched but ignored.
 */
package com.peldevik.thumb.pay_helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    /**
     * The lazy match plus the lookahead lets a value contain braces or semicolons, ending only at
     * a } followed by the next known key or the end of input. For example, result={a};b} yields
     * a};b. DOTALL lets values span lines.
     */
    private static final Pattern ITEM = Pattern.compile(
            "(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|;?$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // A null input leaves both fields null.
        if (rawResult == null) {
            return;
        }
        Matcher m = ITEM.matcher(rawResult);
        // If a key repeats, the last match wins.
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
