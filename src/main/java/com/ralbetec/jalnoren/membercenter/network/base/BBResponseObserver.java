package com.ralbetec.jalnoren.membercenter.network.base;

/** The member center's name for {@link com.ralbetec.jalnoren.bbnetwork.BBResponseObserver}. */
public abstract class BBResponseObserver<T> extends com.ralbetec.jalnoren.bbnetwork.BBResponseObserver<T> {
}
