/*
 * Holds the views of one child row in a grouped list: two text views, a check box and an image
 * view. The constructor looks up each view by id once, so binding code can use the getters without
 * repeated findViewById calls. The setters replace a view and reject null.
 */
package com.misaren.cleaner.bean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.misaren.cleank.R;

import kotlin.jvm.internal.Intrinsics;

public final class DescHolder extends BaseViewHolder {
    private CheckBox cb_child;
    private ImageView iv_logo;
    private TextView tv_child;
    private TextView tv_dese;

    public final CheckBox getCb_child() {
        return this.cb_child;
    }

    public final ImageView getIv_logo() {
        return this.iv_logo;
    }

    public final TextView getTv_child() {
        return this.tv_child;
    }

    public final TextView getTv_dese() {
        return this.tv_dese;
    }

    public final void setCb_child(CheckBox checkBox) {
        // Rejects null so the getters never hand out a null view; the other three setters follow
        // the same rule.
        Intrinsics.checkNotNullParameter(checkBox, "<set-?>");
        this.cb_child = checkBox;
    }

    public final void setIv_logo(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.iv_logo = imageView;
    }

    public final void setTv_child(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_child = textView;
    }

    public final void setTv_dese(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_dese = textView;
    }

    public DescHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // The item layout must contain tv_child, tv_dese, cb_child and iv_logo. A missing id fails
        // the not-null check with an exception, and a view of a different class fails the cast.
        View findViewById = view.findViewById(R.id.tv_child);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.tv_child)");
        this.tv_child = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_dese);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById<TextView>(R.id.tv_dese)");
        this.tv_dese = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.cb_child);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById<CheckBox>(R.id.cb_child)");
        this.cb_child = (CheckBox) findViewById3;
        View findViewById4 = view.findViewById(R.id.iv_logo);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById<ImageView>(R.id.iv_logo)");
        this.iv_logo = (ImageView) findViewById4;
    }
}
