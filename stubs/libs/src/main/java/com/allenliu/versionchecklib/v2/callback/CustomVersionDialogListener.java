package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib) CustomVersionDialogListener: the app's
 * update dialog; its views with ids versionchecklib_version_dialog_commit / _cancel start the
 * download / close it.
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
