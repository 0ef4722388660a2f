package com.ralbetec.jalnoren.membercenter.core.listeners;

/**
 * Receives the QR code image that a recommend click hands back.
 */
public interface IShowQrCodeListener {
    void show(String qrCode);
}
