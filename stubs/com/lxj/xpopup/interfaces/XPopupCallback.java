// Stand-in for XPopup (com.lxj:xpopup, not served): what a popup tells about its life.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** true when the back press is handled here and must not close the popup. */
    boolean onBackPressed();
}
