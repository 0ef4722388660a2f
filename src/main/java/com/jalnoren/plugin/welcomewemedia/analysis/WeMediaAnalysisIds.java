/*
 * Holds five analytics identifier strings as public constants, so reporting code can refer to them
 * by field name instead of repeating the literals.
 */
package com.jalnoren.plugin.welcomewemedia.analysis;

/**
 * all your interface id
 */

public class WeMediaAnalysisIds {
    public static final String idFirst = "01C1F9B0-04AE-CD0F-417B-60312BE46E44";

    public static final String idSecond = "VDB7CF830_BD66_B92A_847E_A68183790076";

    public static final String idThird = "2432a5b4-f7aa-4a4e-89f5-3ac4368089a1";

    public static final String idFourth = "cf9c91e3-2a3e-4ded-aaf6-02cf469e6989";

    public static final String idFifth = "L765E1135_3D40_0EBD_4786_2314C7E157A0";

}
