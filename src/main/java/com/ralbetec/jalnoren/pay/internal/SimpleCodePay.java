/*
 * Builds a converter for channels that report an Integer result code.
 */
package com.ralbetec.jalnoren.pay.internal;

/**
 * 以整数结果码回报的渠道（小米、OPPO、vivo、联想）：successCode 成功，cancelCode 取消，其他失败
 */
class SimpleCodePay {
    static IPayResultConverter converter(final int successCode, final int cancelCode) {
        return new IPayResultConverter() {
            @Override
            public PayResult convert(Object platformResult) {
                // A non-Integer result becomes Integer.MIN_VALUE and is a failure unless it equals
                // one of the given codes. The success check runs first, so if both codes are equal
                // the result counts as success. For example, OPPO's reported 0 gives PayResult(1,
                // "0", "").
                int code = platformResult instanceof Integer ? (Integer) platformResult : Integer.MIN_VALUE;
                if (code == successCode) {
                    return new PayResult(PayResult.STATUS_SUCCESS, String.valueOf(code), "");
                } else if (code == cancelCode) {
                    return new PayResult(PayResult.STATUS_CANCEL, String.valueOf(code), "用户取消");
                }
                return new PayResult(PayResult.STATUS_FAIL, String.valueOf(code), "支付失败");
            }
        };
    }
}
