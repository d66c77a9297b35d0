/*
 * Row holder for a group header. It finds seven child views of the given item view once, in the
 * constructor, and keeps them in fields so that binding code can reach them through getters
 * instead of searching the view tree again. Every lookup is checked for null, so building the
 * holder fails at once when the layout lacks one of the ids. The setters swap in other view
 * objects but do not change what is attached to itemView.
 */
package com.misaren.cleaner.bean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lxj.xpopup.widget.LoadingView;
import com.misaren.cleank.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderHolder extends BaseViewHolder {
    private TextView tv_right_tip;
    private TextView tv_title;

    private ImageView iv_icon;
    private ImageView iv_sure;
    private ImageView iv_state;
    private CheckBox cb;
    private LoadingView pb;

    /**
     * Each findViewById result is checked and then cast. A missing id makes the null check throw,
     * and a view of another class makes the cast throw ClassCastException, so the inflated layout
     * must provide all seven ids with matching view types.
     */
    public HeaderHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<ImageView>(R.id.iv_icon)");
        iv_icon = (ImageView) view;
        view = itemView.findViewById(R.id.iv_sure);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<ImageView>(R.id.iv_sure)");
        iv_sure = (ImageView) view;
        view = itemView.findViewById(R.id.iv_state);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<ImageView>(R.id.iv_state)");
        iv_state = (ImageView) view;
        // The layout id cb_title is stored in the field named cb and returned by getCb.
        view = itemView.findViewById(R.id.cb_title);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<CheckBox>(R.id.cb_title)");
        cb = (CheckBox) view;
        // The view found under id pb must be a LoadingView, not a platform ProgressBar, or this
        // cast throws.
        view = itemView.findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<LoadingView>(R.id.pb)");
        pb = (LoadingView) view;
        view = itemView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<TextView>(R.id.tv_title)");
        tv_title = (TextView) view;
        view = itemView.findViewById(R.id.tv_right_tip);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById<TextView>(R.id.tv_right_tip)");
        tv_right_tip = (TextView) view;
    }

    public final CheckBox getCb() {
        return this.cb;
    }

    public final ImageView getIv_icon() {
        return this.iv_icon;
    }

    public final ImageView getIv_state() {
        return this.iv_state;
    }

    public final ImageView getIv_sure() {
        return this.iv_sure;
    }

    public final LoadingView getPb() {
        return this.pb;
    }

    public final TextView getTv_right_tip() {
        return this.tv_right_tip;
    }

    public final TextView getTv_title() {
        return this.tv_title;
    }

    /**
     * Like every setter in this class, this one throws on null, so the fields can never be set
     * back to null after construction.
     */
    public final void setCb(CheckBox cb) {
        Intrinsics.checkNotNullParameter(cb, "<set-?>");
        this.cb = cb;
    }

    public final void setIv_icon(ImageView iv_icon) {
        Intrinsics.checkNotNullParameter(iv_icon, "<set-?>");
        this.iv_icon = iv_icon;
    }

    public final void setIv_state(ImageView iv_state) {
        Intrinsics.checkNotNullParameter(iv_state, "<set-?>");
        this.iv_state = iv_state;
    }

    public final void setIv_sure(ImageView iv_sure) {
        Intrinsics.checkNotNullParameter(iv_sure, "<set-?>");
        this.iv_sure = iv_sure;
    }

    public final void setPb(LoadingView pb) {
        Intrinsics.checkNotNullParameter(pb, "<set-?>");
        this.pb = pb;
    }

    public final void setTv_right_tip(TextView tv_right_tip) {
        Intrinsics.checkNotNullParameter(tv_right_tip, "<set-?>");
        this.tv_right_tip = tv_right_tip;
    }

    public final void setTv_title(TextView tv_title) {
        Intrinsics.checkNotNullParameter(tv_title, "<set-?>");
        this.tv_title = tv_title;
    }


}
