/*
 * Holds one candidate ad material as Gson fills it, each field bound to the JSON key of the same
 * name. It exposes materialValue as its weight, so that weighted random selection can use it.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

public class AdOwnMaterialConfig implements WeightHelper.IWeight {
    @SerializedName("materialID")
    public int materialID;
    @SerializedName("materialUrl")
    public String materialUrl;
    @SerializedName("materialValue")
    public int materialValue;
    @SerializedName("materialDuration")
    public float materialDuration;
    @SerializedName("invokeTypeCode")
    public String invokeTypeCode;
    @SerializedName("adConfig")
    public String adConfig;

    @Override
    public int getWeight() {
        // MaterialSelector's strategy 2 compares this same materialValue and picks the lowest,
        // while weighted selection favours a higher one.
        return materialValue;
    }

    @Override
    public String toString() {
        return "AdOwnMaterialConfig{" +
                "materialID=" + materialID +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialValue=" + materialValue +
                ", materialDuration=" + materialDuration +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", adConfig='" + adConfig + '\'' +
                '}';
    }
}
