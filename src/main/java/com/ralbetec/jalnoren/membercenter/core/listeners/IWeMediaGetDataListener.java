package com.ralbetec.jalnoren.membercenter.core.listeners;

import com.ralbetec.jalnoren.membercenter.core.bean.WeMediaBean;

import java.util.List;

/**
 * Result of loading the self-media (pay-success recommend) list.
 */
public interface IWeMediaGetDataListener {
    void success(List<WeMediaBean> data);

    void fail(int status, String msg);
}
