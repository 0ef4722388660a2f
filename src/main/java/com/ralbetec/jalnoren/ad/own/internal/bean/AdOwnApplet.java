package com.ralbetec.jalnoren.ad.own.internal.bean;

/** Click config of invoke type "OpenProgram": a mini program. */
public class AdOwnApplet {
    public int miniprogramType;
    public String miniprogramID;
    public String miniprogramPath;
}
