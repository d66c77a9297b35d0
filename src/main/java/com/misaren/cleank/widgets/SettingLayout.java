/*
 * Builds one settings row by inflating a fixed layout into itself. The main constructor reads
 * styled attributes once and uses them to set up the icon, label, remark, count, right arrow and
 * divider. The shorter constructors forward through the mask constructor, which swaps in defaults
 * for the arguments whose bits are set. Child views are fetched through findCachedView, which
 * keeps each lookup in viewCache so later calls skip findViewById. setCountText updates the count
 * label after construction.
 */
package com.misaren.cleank.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.state.SettingStyleables;
import app.state.ViewIds;

import com.misaren.cleank.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * description: 自定义带有个图标，分割线的layout
 */
public final class SettingLayout extends ConstraintLayout {
    public HashMap viewCache;


    public SettingLayout(final Context context, final AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else {
            // Inflating with attach set to true must come first, since every lookup below searches
            // the inflated children.
            LayoutInflater.from(context).inflate(R.layout.layout_setting, this, true);

            // attrs may be null when called from the shorter constructors; each read below then
            // returns its default.
            TypedArray array = context.obtainStyledAttributes(attrs, SettingStyleables.SettingLayout);

            // The indexes point into the SettingLayout styleable array, and each get call returns
            // its second argument when that attribute is unset. For example, the divider and arrow
            // default to shown and the text colour defaults to opaque black.
            int iconResId = array.getResourceId(1, 0);
            String textString = array.getString(7);
            int textSize = array.getDimensionPixelSize(9, -1);
            int rightIconSrc = array.getResourceId(3, 0);
            String countText = array.getString(0);
            boolean divider = array.getBoolean(5, true);
            int iconSize = array.getDimensionPixelSize(2, 0);
            int textColor = array.getColor(8, 0xff000000);
            boolean arrowShow = array.getBoolean(6, true);
            String remark = array.getString(4);
            array.recycle();
            View divider_view = this.findViewById(R.id.divider);
            divider_view.setVisibility(divider ? View.VISIBLE : View.GONE);

            // Without an icon resource the left icon is hidden rather than left empty.
            if (iconResId != 0) {
                ((ImageView) this.findCachedView(ViewIds.iv_icon)).setImageResource(iconResId);
            } else {
                ImageView iv_icon = (ImageView) this.findCachedView(ViewIds.iv_icon);
                Intrinsics.checkExpressionValueIsNotNull((Object) iv_icon, "iv_icon");
                iv_icon.setVisibility(View.GONE);
            }

            TextView tv_text = (TextView) this.findCachedView(ViewIds.tv_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) tv_text, "tv_text");
            tv_text.setText(textString);
            ((TextView) this.findCachedView(ViewIds.tv_text)).setTextColor(textColor);

            // -1 marks an unset size and keeps the layout's own size; any other value is applied
            // in pixels (unit 0).
            if (textSize != -1) {
                ((TextView) this.findCachedView(ViewIds.tv_text)).setTextSize(0, textSize);
            }
            // The remark label is made visible only when a remark is given; otherwise its layout
            // visibility stands.
            if (remark != null) {
                TextView tv_remark = (TextView) this.findCachedView(ViewIds.tv_remark);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_remark, "tv_remark");
                tv_remark.setText(remark);
                tv_remark.setVisibility(View.VISIBLE);
            }
            if (rightIconSrc != 0) {
                ((ImageView) this.findCachedView(ViewIds.iv_icon_right)).setImageResource(rightIconSrc);
            }

            // Empty or missing count text leaves the count label as inflated.
            if (!TextUtils.isEmpty(countText)) {
                TextView tv_count = (TextView) this.findCachedView(ViewIds.tv_count);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_count, "tv_count");
                tv_count.setText(countText);
            }
            ImageView iv_icon_right_1 = (ImageView) this.findCachedView(ViewIds.iv_icon_right);
            Intrinsics.checkExpressionValueIsNotNull((Object) iv_icon_right_1, "iv_icon_right");
            iv_icon_right_1.setVisibility(arrowShow ? View.VISIBLE : View.GONE);

            // Changes the icon's existing layout params in place; an iconSize of 48 makes the icon
            // 48 by 48 pixels.
            if (iconSize > 0) {
                ImageView iv_icon_1 = (ImageView) this.findCachedView(ViewIds.iv_icon);
                Intrinsics.checkExpressionValueIsNotNull((Object) iv_icon_1, "iv_icon");
                android.view.ViewGroup.LayoutParams layoutParams = iv_icon_1.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
            }
        }
    }


    public SettingLayout(final Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and the style becomes 0.
        this(context, null, 0, 6, null);

    }

    public SettingLayout(final Context context, final AttributeSet attrs) {
        // Mask 4 sets only bit 4, so attrs is kept and the style becomes 0.
        this(context, attrs, 0, 4, null);
    }

    // the mask bits select which arguments fall back to their defaults
    public SettingLayout(Context context, AttributeSet attrs, int defaultStyle, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defaultStyle);
    }


    /**
     * Null is rejected with an exception that names the parameter; any other string replaces the
     * count label's text.
     */
    public final void setCountText(final String count) {
        if (count == null) {
            Intrinsics.checkNotNullParameter(count, "count");
            throw null;
        } else {
            TextView tv_count = (TextView) this.findCachedView(ViewIds.tv_count);
            Intrinsics.checkExpressionValueIsNotNull((Object) tv_count, "tv_count");
            tv_count.setText(count);
        }
    }

    public android.view.View findCachedView(final int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View result;
        View result1;
        // A cached null counts as a miss, so an id that is not found in the tree is searched again
        // on each call.
        if ((result1 = (android.view.View) this.viewCache.get(viewId)) == null) {
            result = this.findViewById(viewId);
            this.viewCache.put(viewId, result);
        } else {
            result = result1;
        }

        return result;
    }
}
