package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for com.hjq.permissions.OnPermission (hjq XXPermissions library, old API): the answer to a request.
 */
public interface OnPermission {

    /** @param all true when every requested permission is granted */
    void hasPermission(List<String> granted, boolean all);

    /** @param quick true when one of them is denied for good (the system will not ask again) */
    void noPermission(List<String> denied, boolean quick);
}
