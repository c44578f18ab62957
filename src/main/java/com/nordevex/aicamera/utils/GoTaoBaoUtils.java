/*
 * Opens a link in an installed shopping app by firing a VIEW intent, and shows a toast asking the
 * user to install the app when its package is not found.
 */
package com.nordevex.aicamera.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.toast.ToastUtils;

public class GoTaoBaoUtils {

    /**
     * A null or empty name gives false. Otherwise presence is tested by asking the package manager
     * for the app info, which throws NameNotFoundException when the package is absent;
     * GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept.
     */
    private static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openTaobaoShopping(Context context, String taobaoUrl) {
        if (checkPackage(context, "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(taobaoUrl);
            intent.setData(uri);
            // The intent names no component, so the system resolves which app handles the URL; it
            // is started through ActivityUtils, not through the context passed in.
            ActivityUtils.startActivity(intent);
        } else {
            ToastUtils.show("请安装淘宝！");
        }

    }

}
