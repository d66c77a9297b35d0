// Stand-in for XPopup (com.lxj:xpopup, not served): a popup, shown here in a plain Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView {
    protected final Context context;
    private Dialog dialog;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private XPopupCallback callback;

    protected BasePopupView(Context context) {
        this.context = context;
    }

    public void configure(boolean touchOutside, boolean backPressed, XPopupCallback callback) {
        this.dismissOnTouchOutside = touchOutside;
        this.dismissOnBackPressed = backPressed;
        this.callback = callback;
    }

    /** The popup's content, made when it is first shown. */
    protected abstract View createContent();

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(context) {
                @Override
                public void onBackPressed() {
                    if (callback != null && callback.onBackPressed()) return;
                    if (dismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            dialog.setContentView(createContent());
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onDismiss();
            });
            if (callback != null) callback.onCreated();
        }
        if (callback != null) callback.beforeShow();
        dialog.show();
        if (callback != null) callback.onShow();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
