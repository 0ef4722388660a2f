/*
 * Result of an asynchronous delete: the total number removed, or a failure.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IDeleteDbCallback {
    void onDeleteComplete(long deleteAllNum);

    void onAsyncOperateFailed();
}
