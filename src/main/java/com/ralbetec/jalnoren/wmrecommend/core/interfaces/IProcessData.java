/*
 * Signals that an asynchronous processing step has finished; OperationalImpl delivers items on
 * end().
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IProcessData {
    void end();
}
