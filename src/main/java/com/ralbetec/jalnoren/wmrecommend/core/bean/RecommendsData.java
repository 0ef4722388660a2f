package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;

/**
 * One item handed to the caller with the callback that handles its show, click and close.
 */
public class RecommendsData {
    public RecommendsBean recommendsBean;
    public IRecommendsAppCallback iRecommendsAppCallback;

    public RecommendsBean getRecommendsBean() { return recommendsBean; }
    public void setRecommendsBean(RecommendsBean bean) { this.recommendsBean = bean; }
    public IRecommendsAppCallback getIRecommendsAppCallback() { return iRecommendsAppCallback; }
    public void setIRecommendsAppCallback(IRecommendsAppCallback callback) { this.iRecommendsAppCallback = callback; }
}
