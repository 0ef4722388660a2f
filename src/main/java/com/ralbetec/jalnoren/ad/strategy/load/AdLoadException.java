package com.ralbetec.jalnoren.ad.strategy.load;

import com.ralbetec.jalnoren.ad.core.AdError;

/** A load stopped by a check (caps, interval, empty units ...), carrying the error to report. */
public class AdLoadException extends RuntimeException {
    public final AdError error;
    public final String errorMessage;

    public AdLoadException(AdError error) {
        super(error == null ? "" : error.printStackTrace());
        this.error = error;
        this.errorMessage = error == null ? "" : error.getMessage();
    }
}
