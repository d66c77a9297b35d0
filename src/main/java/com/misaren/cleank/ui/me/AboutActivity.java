/*
 * Shows the about screen with two rows, one for the privacy policy and one for the terms of
 * service. onCreate loads the layout and titles the toolbar from a string resource. It then gives
 * each row an AboutLinkClickListener with index 0 or 1, so one listener class can choose which
 * page to open. Views are fetched through findCachedViewById, which keeps findViewById results in
 * a lazily created map. Other screens open this activity through the static launcher, which starts
 * it with no extras.
 */
package com.misaren.cleank.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.misaren.cleank.R;
import com.misaren.cleank.widgets.SettingLayout;

import app.ads.interstitial.ToolbarActivity;
import app.state.ViewIds;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class AboutActivity extends ToolbarActivity {
    public static final Launcher launcher = new Launcher();
    public HashMap<Integer, View> viewCache;

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing id is stored as null, and the next get returns null again, so a lookup for
        // that id repeats on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        setupToolbar(toolbar, getString(R.string.about));

        ((SettingLayout) findCachedViewById(ViewIds.layout_privacy_policy))
                .setOnClickListener(new AboutLinkClickListener(0, this));
        ((SettingLayout) findCachedViewById(ViewIds.layout_terms_of_service))
                .setOnClickListener(new AboutLinkClickListener(1, this));
    }

    public static final class Launcher {
        public final void start(Context context) {
            AnkoInternals.internalStartActivity(context, AboutActivity.class, new Pair[0]);
        }
    }
}
