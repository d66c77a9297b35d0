/*
 * Shows APK files on a two-tab screen. The toolbar is set up, a TabLayout is tied to a ViewPager,
 * and the pager's TabAdapter creates one ApkListFragment per tab. An ApkLoadViewModel scoped to
 * this activity is then asked to load the APKs. Tab 0 holds installed APKs and tab 1 the others,
 * in both getPageTitle and getItem, so the two methods must keep the same position order. The
 * static start and the Companion's start launch the activity with no extras.
 */
package com.misaren.cleank.ui.space.apk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.misaren.cleank.R;

import app.common.AppContext;
import app.state.ViewIds;
import app.ads.interstitial.ToolbarActivity;
import app.clean.wrap.apk.ApkListFragment;
import app.clean.wrap.apk.ApkLoadViewModel;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ApkFilesActivity extends ToolbarActivity {
    public static final ApkFilesActivity.Companion Companion = new ApkFilesActivity.Companion(null);

    /** ApkFilesActivity.start(context), as Kotlin callers write it. */
    public static void start(Context context) {
        Companion.start(context);
    }
    public ApkLoadViewModel viewModel;
    /**
     * Maps view ids, boxed as Integer keys, to views found by findCachedViewById; it is created on
     * the first lookup.
     */
    public HashMap viewCache;

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored but still fails this check, so an id missing from the layout is
        // looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final ApkLoadViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_files);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        String title = getString(R.string.apk_files);
        setupToolbar(toolbar, title);
        ((TabLayout) findCachedViewById(ViewIds.tab_layout)).setupWithViewPager((ViewPager) findCachedViewById(ViewIds.view_pager));
        ViewPager pager = (ViewPager) findCachedViewById(ViewIds.view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pager.setAdapter(new ApkFilesActivity.TabAdapter(fragmentManager));
        // The model instance is scoped to this activity and survives configuration changes, but
        // loadApks is called again on each onCreate.
        this.viewModel = ViewModelProviders.of(this).get(ApkLoadViewModel.class);
        this.viewModel.loadApks(this);
    }

    public static final class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; getPageTitle and getItem throw for any position other than 0 or
            // 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            Context context;
            int titleRes;
            if (position != 0) {
                if (position != 1) {
                    throw new IllegalStateException();
                }
                context = AppContext.getContext();
                // Returns a null title when AppContext has no context.
                if (context == null) {
                    return title;
                }
                titleRes = R.string.not_install_apk_title;
            } else {
                context = AppContext.getContext();
                if (context == null) {
                    return title;
                }
                titleRes = R.string.installed_apk_title;
            }
            title = context.getString(titleRes);
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            // Starts true for position 0 and position 1 flips it, so newInstance(true) backs the
            // installed tab and newInstance(false) the other.
            boolean isInstalled = true;
            ApkListFragment.Companion companion;
            if (position != 0) {
                if (position != 1) {
                    throw new IllegalStateException("No fragment can be instantiated for position " + position);
                }
                companion = ApkListFragment.Companion;
                isInstalled = false;
            } else {
                companion = ApkListFragment.Companion;
            }
            return companion.newInstance(isInstalled);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        public final void start(Context context) {
            // The empty Pair array means the started activity gets no intent extras.
            AnkoInternals.internalStartActivity(context, ApkFilesActivity.class, new Pair[0]);
        }
    }
}
