/*
 * Shows a list of messages one at a time in a ViewFlipper, sliding each new line in and the old
 * one out on a timer. Style, interval, animation duration, alignment and slide direction come from
 * XML attributes read once in the constructor. Callers pass a list to showMessagesWithDefaultAnim
 * or showMessagesWithAnim, which store it and post showMessages. That call rebuilds the first
 * child and, when there is more than one message, starts flipping. The in-animation's end callback
 * then writes the next message into a recycled TextView, and a tap reports the tag of the shown
 * view as the message position.
 */
package com.misaren.cleaner.widget.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;
import androidx.core.content.res.ResourcesCompat;

import com.misaren.cleank.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    // 滚动时间间隔
    private int flipInterval = 3000;
    // 是否设置了自定义时长
    private boolean hasCustomDuration = false;
    // 自定义动画时长
    private int animationDuration = 1000;
    // 字体大小
    private int textSize = 14;
    // 字体颜色
    private int textColor = 0xff000000;
    // 是否单行显示
    private boolean singleLine = false;
    // 对齐方式
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    // 滚动方向
    private int direction = 0;
    // 进场动画
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    // 出场动画
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;
    // 数据
    private List<Object> messages = new ArrayList<>();
    /**
     * Index into messages of the item being prepared. showMessages resets it to 0, each finished
     * in-animation advances it with wrap-around, and it is stored as each TextView's tag.
     */
    private int messageIndex;
    private Typeface typeface;//支持字体
    private OnItemClickListener itemClickListener;
    /**
     * True from the start of an in-animation until its end callback; a start that arrives while it
     * is still true cancels that animation.
     */
    private boolean animating = false;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public List<Object> getMessages() {
        return messages;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next flip; it does not restart the display.
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }

    /**
     * Reads the message index that obtainItemView stored as the tag of the displayed child.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    private void showMessages(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // Drops the views and animation left by any earlier call, so a new list starts from its
        // first item.
        removeAllViews();
        clearAnimation();
        if (messages == null || messages.isEmpty()) {
            throw new RuntimeException("The messages cannot be empty!");
        } else {
            messageIndex = 0;
            addView(obtainItemView(messages.get(messageIndex)));
            // A single message is shown without loading animations or starting the flip timer.
            if (messages.size() > 1) {
                setupAnimations(inAnimResId, outAnimResId);
                startFlipping();
            }
            // This listener drives the rotation: each time an in-animation ends, the following
            // message is written into the next recycled child, ready for the next flip.
            if (getInAnimation() != null) {
                getInAnimation().setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (animating) {
                            animation.cancel();
                        }
                        animating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        messageIndex++;
                        // Wraps after the last item, e.g. with 3 messages the index runs 1, 2, 0,
                        // 1.
                        if (messageIndex >= messages.size()) {
                            messageIndex = 0;
                        }
                        View itemView = obtainItemView(messages.get(messageIndex));
                        // A recycled child is already in the flipper, so only a newly created
                        // TextView is added.
                        if (itemView.getParent() == null) {
                            addView(itemView);
                        }
                        animating = false;
                    }
                });
            }
        }
    }

    /**
     * 读取自定义属性配置
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.misaren.cleaner.R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        flipInterval = typedArray.getInteger(4, flipInterval);
        hasCustomDuration = typedArray.hasValue(0);
        animationDuration = typedArray.getInteger(0, animationDuration);
        singleLine = typedArray.getBoolean(5, false);
        if (typedArray.hasValue(7)) {
            // getDimension returns pixels, and dividing by scaledDensity gives sp, e.g. 42 px at
            // scaledDensity 3 becomes 14.
            textSize = Math.round(typedArray.getDimension(7, textSize)
                    / context.getResources().getDisplayMetrics().scaledDensity);
        }
        textColor = typedArray.getColor(6, textColor);
        int fontResId = typedArray.getResourceId(2, 0);
        if (fontResId != 0) {
            typeface = ResourcesCompat.getFont(context, fontResId);
        }
        // Values other than 0, 1 and 2 leave gravity unchanged.
        switch (typedArray.getInt(3, 0)) {
            case 0:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        // With no direction attribute, or a value outside 0 to 3, the bottom-in/top-out pair stays
        // in effect.
        if (typedArray.hasValue(1)) {
            switch ((direction = typedArray.getInt(1, direction))) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        typedArray.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * 设置动画效果
     */
    private void setupAnimations(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // New Animation objects are loaded on each call, so the listener set in showMessages goes
        // on the new in-animation.
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        if (hasCustomDuration) {
            inAnim.setDuration(animationDuration);
        }
        setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        if (hasCustomDuration) {
            outAnim.setDuration(animationDuration);
        }
        setOutAnimation(outAnim);
    }

    public <T> void showMessagesWithDefaultAnim(List<T> messages) {
        showMessagesWithAnim(messages, inAnimRes, outAnimRes);
    }

    /**
     * When Utils.isEmpty reports the list empty, the current display is left as it is.
     */
    public <T> void showMessagesWithAnim(List<T> messages, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        if (Utils.isEmpty(messages))
            return;
        setMessages(messages);
        postShowMessages(inAnimResId, outAnimResId);
    }

    private void postShowMessages(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // Posting moves showMessages onto the view's message queue, so it runs on the UI thread
        // after the current call returns.
        post(new Runnable() {
            @Override
            public void run() {
                showMessages(inAnimResId, outAnimResId);
            }
        });
    }

    private <T> TextView obtainItemView(T data) {
        // Picks the child after the displayed one, modulo 3, e.g. displayed child 2 gives index 0.
        // A TextView is appended only when that slot is empty, so this path creates at most three
        // and then reuses them in rotation.
        final int curIndex = (getDisplayedChild() + 1) % 3;
        TextView tv = (TextView) getChildAt(curIndex);
        if (tv == null) {
            // Styling is applied only when a TextView is created; a reused one keeps the settings
            // it was built with.
            tv = new TextView(getContext());
            tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setIncludeFontPadding(true);
            tv.setSingleLine(singleLine);
            if (singleLine) {
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (typeface != null) {
                tv.setTypeface(typeface);
            }
            // Reports the position of whatever view is displayed at click time, read through
            // getPosition.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getPosition(), (TextView) v);
                    }
                }
            });
        }
        // Data that is neither a CharSequence nor a MarqueeItem is shown as empty text.
        CharSequence text = "";
        if (data instanceof CharSequence) {
            text = (CharSequence) data;
        } else if (data instanceof MarqueeItem) {
            text = ((MarqueeItem) data).getText();
        }
        tv.setText(text);
        tv.setTag(messageIndex);
        return tv;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

}
