package com.misaren.cleank.ui.booster;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;
import com.misaren.cleank.widgets.CleanSuccessView;

import java.util.ArrayList;
import java.util.List;

import app.ads.interstitial.InterstitialAdActivity;
import app.booster.FreezeAppDelegate;
import app.booster.FreezeViewModel;
import app.booster.SpeedBoostListListener;
import app.booster.SpeedBoostScheduler;
import app.booster2.AppUtils;
import app.common.DisplayUtils;
import ui.items.adapter.MultiTypeAdapter;

/**
 * Speed boost: stops every running app that FreezeViewModel lists. Each stopped app's icon is
 * pulled into the swirl one after another (SpeedBoostScheduler, SpeedBoostIconAnimTask); the last
 * one starts the success view, which ends on the task-done page.
 */
public final class SpeedBoostActivity extends InterstitialAdActivity {

    public FreezeViewModel viewModel;
    public MultiTypeAdapter adapter;
    public int pendingCount;
    public int currentIndex;
    public int totalCount;
    public int iconSize;
    public int iconRadius;
    public final Interpolator interpolator = new AccelerateInterpolator();
    public final List<AnimatorSet> animatorSets = new ArrayList<>();

    /** Opens the screen when usage access is granted; otherwise shows the usage-access dialog. */
    public static void start(Context context) {
        // Otherwise nothing is started here; checkPermission handles asking.
        if (AppUtils.checkPermission(context, true)) {
            context.startActivity(new Intent(context, SpeedBoostActivity.class));
        }
    }

    public static int getPendingCount(SpeedBoostActivity activity) {
        return activity.pendingCount;
    }

    /** Lists the apps and stops them all; with none the task-done page follows at once. */
    public static void showItems(SpeedBoostActivity activity, List<?> list) {
        // With no apps there is no counter and nothing to stop, so the screen goes straight to
        // showAd.
        if (list.isEmpty()) {
            activity.showAd();
            return;
        }
        activity.adapter.setItems(list);
        // totalCount also feeds getSourceTag, so it is set before any app is stopped.
        activity.totalCount = list.size();
        ((TextView) activity.findCachedViewById(R.id.tv_current_index)).setText("0/" + activity.totalCount);
        activity.viewModel.killSelectedApps(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_boost);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.speed_boost));

        // 48dp icons are pulled in from a 120dp radius, both converted to pixels once here.
        iconSize = (int) DisplayUtils.dpToPx(this, 48f);
        iconRadius = (int) DisplayUtils.dpToPx(this, 120f);

        adapter = new MultiTypeAdapter(MultiTypeAdapter.FACTORY.create()
                .register(new FreezeAppDelegate(FreezeViewModel.AppInfo.class)));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        ((CleanSuccessView) findViewById(R.id.clean_success_view)).setOnAnimatorListener(new CleanSuccessView.AnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // The end of the success animation is what leads on to the task-done page.
                showAd();
            }
        });

        // Observers go on before loading starts, and each one gets this activity to update.
        viewModel = ViewModelProviders.of(this).get(FreezeViewModel.class);
        viewModel.getApps().observe(this, new SpeedBoostListListener<>(this));
        viewModel.getSelectedApp().observe(this, new SpeedBoostScheduler<>(this));
        viewModel.loadInstalledApps(this);
    }

    @Override
    public String getSourceTag() {
        // An empty tag when nothing was stopped, so no "closed 0 apps" text appears.
        return totalCount == 0 ? "" : getString(R.string.closed_count_apps, totalCount);
    }

    @Override
    protected void onDestroy() {
        // Listeners go first so cancelling does not run their end steps on a closing screen.
        for (AnimatorSet animatorSet : animatorSets) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSets.clear();
        super.onDestroy();
    }
}
