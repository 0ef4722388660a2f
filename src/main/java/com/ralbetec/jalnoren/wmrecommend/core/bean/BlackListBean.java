package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * How many more times an item may show; at zero it is held back until the black list is
 * cleared.
 */
public class BlackListBean {
    public String ident;
    public int showNum;
    public int updateTime;

    public static BlackListBean create(RecommendsBean bean) {
        BlackListBean blackListBean = new BlackListBean();
        blackListBean.ident = bean.getIdentifier();
        blackListBean.updateTime = bean.getUpdateTime();
        // This show counts already.
        blackListBean.showNum = bean.getShowTimes() - 1;
        return blackListBean;
    }

    public void reduceShowNum() {
        showNum--;
    }

    public boolean showNumIsDepleted() {
        return showNum <= 0;
    }

    public String getIdent() { return ident; }
    public int getUpdateTime() { return updateTime; }
}
