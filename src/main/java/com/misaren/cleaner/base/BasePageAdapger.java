/*
 * Supplies a view pager with a fixed list of fragments and their tab titles. getCount and getItem
 * read straight from the fragment list. getPageTitle uses the title list when it has entries and
 * otherwise asks each fragment for its getLogTag value. The second constructor fills in an empty
 * title list, which turns that fallback on.
 */
package com.misaren.cleaner.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BasePageAdapger extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied, so the pager follows the caller's list: the page count and
     * positions come from its size and order.
     */
    private final List<BaseNormalFragment<?>> fragmentList;
    private final List<String> titles;

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public Fragment getItem(int index) {
        return this.fragmentList.get(index);
    }

    @Override
    public CharSequence getPageTitle(int index) {
        // Without explicit titles, fall back to the fragment's own title
        if (this.titles == null || this.titles.isEmpty()) {
            Collection collection = this.fragmentList;
            if (collection != null) {
                if (!collection.isEmpty()) {
                    return this.fragmentList.get(index).getLogTag();
                }
            }
            return "";
        }
        // When titles are given, index is looked up in the title list directly. The title list
        // needs at least as many entries as fragmentList, or a later page throws
        // IndexOutOfBoundsException.
        return this.titles.get(index);
    }

    public BasePageAdapger(FragmentManager fm, List<BaseNormalFragment<?>> fragmentList, List<String> titles) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(fragmentList, "fragmentList");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    // Default-argument variant: bit 4 of the mask substitutes an empty title list
    public BasePageAdapger(FragmentManager fm, List fragmentList, List titles, int mask, DefaultConstructorMarker marker) {
        this(fm, fragmentList, (mask & 4) != 0 ? new ArrayList() : titles);
    }
}
