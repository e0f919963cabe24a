/*
 * Holds the app's MAPS_RECEIVE permission name as a string constant.
 */
package com.daltelio.hastaneara;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.daltelio.hastaneara.permission.MAPS_RECEIVE";
    }
}
