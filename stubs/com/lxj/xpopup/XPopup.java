// Stand-in for XPopup (com.lxj:xpopup, not served): the builder of its popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private XPopupCallback callback;
        private boolean hasShadowBg = true;
        private boolean destroyOnDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder hasShadowBg(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /** The popup given, with this builder's settings and callback. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.configure(dismissOnTouchOutside, dismissOnBackPressed, callback);
            popup.hasShadowBg = hasShadowBg;
            popup.destroyOnDismiss = destroyOnDismiss;
            return popup;
        }

        /** A title/content popup with a cancel and a confirm button (cancel hidden when isHideCancel). */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            // Unlike asCustom, this leaves the popup's shadow and destroy-on-dismiss settings at
            // their defaults, where XPopup applies every builder setting to a confirm popup too.
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
            popup.configure(dismissOnTouchOutside, dismissOnBackPressed, callback);
            return popup;
        }

        /** A spinner with a title. */
        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        /** A list of rows under a title (icons not shown); the checked row is marked, a tap picks a row. */
        public BasePopupView asCenterList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          OnSelectListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected View createContent() {
                    LinearLayout list = new LinearLayout(context);
                    list.setOrientation(LinearLayout.VERTICAL);
                    list.setPadding(40, 40, 40, 40);
                    TextView head = new TextView(context);
                    head.setText(title);
                    list.addView(head);
                    for (int i = 0; i < data.length; i++) {
                        final int position = i;
                        TextView row = new TextView(context);
                        row.setPadding(0, 20, 0, 20);
                        row.setText(i == checkedPosition ? data[i] + " ✓" : data[i]);
                        row.setOnClickListener(v -> {
                            dismiss();
                            listener.onSelect(position, data[position]);
                        });
                        list.addView(row);
                    }
                    return list;
                }
            });
        }
    }
}
