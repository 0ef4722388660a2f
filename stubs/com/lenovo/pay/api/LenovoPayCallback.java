// Stand-in for the Lenovo pay SDK (com.lenovo.pay), which no registry serves.
package com.lenovo.pay.api;

public interface LenovoPayCallback {
    /** resultCode 0 paid, 2 cancelled. */
    void onPayResult(int resultCode, String message);
}
