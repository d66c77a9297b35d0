// Stand-in for XPopup (com.lxj:xpopup, not served): a popup, shown here in a plain Dialog. Its content
// is createContent(), by default the layout getImplLayoutId(); onCreate runs once it is made, onShow
// each time it is shown. Without a shadow the screen behind is not dimmed; a popup destroyed on dismiss
// makes its content again when next shown.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView {
    protected final Context context;
    private Dialog dialog;
    private View content;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private XPopupCallback callback;
    public boolean hasShadowBg = true;
    public boolean destroyOnDismiss;

    protected BasePopupView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void configure(boolean touchOutside, boolean backPressed, XPopupCallback callback) {
        this.dismissOnTouchOutside = touchOutside;
        this.dismissOnBackPressed = backPressed;
        this.callback = callback;
    }

    /** The popup's content, made when it is first shown. */
    protected View createContent() {
        return LayoutInflater.from(context).inflate(getImplLayoutId(), null);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    /** Where the popup's window sits and how large it is. */
    protected void placeWindow(Window window) {
    }

    public <T extends View> T findViewById(int id) {
        return content.findViewById(id);
    }

    /** A key pressed while the popup shows; true when handled here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(context) {
                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    return BasePopupView.this.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
                }

                @Override
                public void onBackPressed() {
                    if (callback != null && callback.onBackPressed()) return;
                    if (dismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            content = createContent();
            dialog.setContentView(content);
            placeWindow(dialog.getWindow());
            if (!hasShadowBg) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onDismiss();
            });
            onCreate();
            if (callback != null) callback.onCreated();
        }
        if (callback != null) callback.beforeShow();
        dialog.show();
        onShow();
        if (callback != null) callback.onShow();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (destroyOnDismiss) dialog = null;
    }
}
