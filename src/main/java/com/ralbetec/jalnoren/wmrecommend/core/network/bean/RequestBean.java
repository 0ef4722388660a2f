/*
 * The child's age and the place ids as one string, set through setters to form the Recommends
 * request body.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

/**
 * Body of AppPromote/Recommends.
 */
public class RequestBean {
    public int adAge;
    public String placeIDs;

    public void setAdAge(int adAge) { this.adAge = adAge; }
    public void setPlaceIDs(String placeIDs) { this.placeIDs = placeIDs; }
}
