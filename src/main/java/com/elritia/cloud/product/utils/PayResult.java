/*
 * Copies the "resultStatus" and "result" entries out of the raw map once, at construction; a key
 * missing from the map gives null.
 */
package com.elritia.cloud.product.utils;

import java.util.Map;

/**
 * The result map of an Alipay payment.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /** "9000" when paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
