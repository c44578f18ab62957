package com.lxj.xpopup.enums;

/** Stand-in for XPopup (com.lxj.xpopup) PopupPosition: where an attached popup goes; under its view. */
public enum PopupPosition {
    Bottom
}
