package com.ralbetec.jalnoren.ad.own.internal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The materials of one orientation of an own ad (JSON "list"). */
public class AdOwnMaterialConfigList {
    @SerializedName("list")
    public List<AdOwnMaterialConfig> list;
}
