package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for com.hjq.permissions.Permission (hjq XXPermissions library): the permission names the app uses.
 */
public final class Permission {

    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private Permission() {}

    public static final class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {}
    }
}
