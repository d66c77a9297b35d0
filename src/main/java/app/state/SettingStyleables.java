package app.state;

import com.misaren.cleank.R;

/**
 * The attributes SettingLayout reads, in the order of its indexes: 0 count text, 1 icon, 2 icon
 * size, 3 right icon, 4 remark, 5 divider, 6 arrow, 7 text, 8 text colour, 9 text size.
 */
public final class SettingStyleables {
    /**
     * Indexes into this array must keep the order listed above.
     */
    public static final int[] SettingLayout = R.styleable.SettingLayout;
}
