package com.aldara.aldara_travel;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, scoped by this app's package name.
         */
        public static final String aldara_travel="getui.permission.GetuiService.com.aldara.aldara_travel";
    }
}
