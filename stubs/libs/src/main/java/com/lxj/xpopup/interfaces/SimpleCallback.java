package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup (com.lxj.xpopup) SimpleCallback: told when the popup has closed. */
public class SimpleCallback {
    public void onDismiss(BasePopupView popupView) {
    }
}
