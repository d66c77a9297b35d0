// Stand-in for XPopup (com.lxj:xpopup, not served): the confirm popup. Its layout (bindLayout) holds
// the views tv_title, tv_content, tv_cancel and tv_confirm; without one they are laid out plainly.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private int layoutId;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    public ConfirmPopupView bindLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Override
    protected View createContent() {
        View view = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, null) : plainLayout();
        ((TextView) view.findViewById(id("tv_title"))).setText(title);
        ((TextView) view.findViewById(id("tv_content"))).setText(content);
        TextView cancel = view.findViewById(id("tv_cancel"));
        TextView confirm = view.findViewById(id("tv_confirm"));
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
        return view;
    }

    /** With no layout bound: the four views one under the other (the buttons side by side). */
    private View plainLayout() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(40, 40, 40, 40);
        LinearLayout buttons = new LinearLayout(context);
        for (String name : new String[]{"tv_title", "tv_content", "tv_cancel", "tv_confirm"}) {
            TextView view = new TextView(context);
            view.setId(id(name));
            view.setPadding(20, 20, 20, 20);
            (name.startsWith("tv_c") && !name.equals("tv_content") ? buttons : box).addView(view);
        }
        box.addView(buttons);
        return box;
    }
}
