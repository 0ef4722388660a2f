/*
 * Pairs one place's prepared items with an int type. The accessors store and return both values as
 * given, without copying the list.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * The items last prepared for one place.
 */
public class PreparedListCacheBean {
    public int type;
    public List<RecommendsBean> preparedList;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<RecommendsBean> getPreparedList() { return preparedList; }
    public void setPreparedList(List<RecommendsBean> list) { this.preparedList = list; }
}
