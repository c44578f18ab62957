package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/** Stand-in for XPopup (com.lxj.xpopup) PopupInfo: the options a Builder hands to its popup. */
public class PopupInfo {
    public View atView;
    public PopupPosition popupPosition = PopupPosition.Bottom;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput;
    public int popupWidth;
    public int maxHeight;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public SimpleCallback callback;
}
