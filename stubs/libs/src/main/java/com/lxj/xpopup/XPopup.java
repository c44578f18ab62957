package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Stand-in for XPopup (com.lxj.xpopup) XPopup.Builder: collects the popup options, then builds a
 * list popup (attached under a view, or at the bottom) or takes a custom BasePopupView.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        /**
         * The position is stored, but BasePopupView.show never reads it and always puts an
         * attached popup under the view, whereas XPopup places it by this value.
         */
        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        /** Kept for the call; the popup's window keeps clear of the navigation bar by itself. */
        public Builder hasNavigationBar(boolean hasNavigationBar) {
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder popupWidth(int width) {
            info.popupWidth = width;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            info.maxHeight = maxHeight;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, null, data, iconIds, listener));
        }

        public BasePopupView asBottomList(String title, String[] data, OnSelectListener listener) {
            info.atView = null;
            return asCustom(new ListPopupView(context, title, data, null, listener));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
