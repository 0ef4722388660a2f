/*
 * Holds two process-wide static strings behind plain getters and setters. Each stays null until
 * its setter runs, and a later set replaces the value for every reader.
 */
package com.ralbetec.android.analysis.sharjah.util;

/**
 * Project and product ids sent with every Sharjah upload.
 */
public final class SharjahProjectHelper {
    private static String projectID;
    private static String productID;

    private SharjahProjectHelper() {
    }

    public static String getProjectID() {
        return projectID;
    }

    public static void setProjectID(String projectID) {
        SharjahProjectHelper.projectID = projectID;
    }

    public static String getProductID() {
        return productID;
    }

    public static void setProductID(String productID) {
        SharjahProjectHelper.productID = productID;
    }
}
