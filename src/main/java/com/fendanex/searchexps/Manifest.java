package com.fendanex.searchexps;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {

    /**
     * Permission names declared by the app, held as string constants.
     */
    public static final class permission {

        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
