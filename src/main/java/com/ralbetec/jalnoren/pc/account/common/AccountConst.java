/*
 * Groups two pairs of string keys; the values in Config and RequestConfig differ only in the case
 * of their first letter.
 */
package com.ralbetec.jalnoren.pc.account.common;

public class AccountConst {
    public interface Config {
        String pcQrCodeKey = "matrix_PC_QRCode";
        String vipEnterTextKey = "matrix_VIP_PC_Enter_Text";
    }

    public interface RequestConfig {
        String pcQrCodeKey = "Matrix_PC_QRCode";
        String vipEnterTextKey = "Matrix_VIP_PC_Enter_Text";
    }
}
