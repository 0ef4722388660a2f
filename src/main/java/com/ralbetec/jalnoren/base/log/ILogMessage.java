package com.ralbetec.jalnoren.base.log;

/**
 * A log message built only when the log is printed.
 */
public interface ILogMessage {
    Object getMessage();
}
