/*
 * Runs the CPU cooler screen. onCreate parks the app bar, the list and the bottom bar off-screen
 * behind a loading layout, and shows a CPU temperature read from a sysfs thermal zone. It also
 * wires the back arrow and the clean button to ClickListener and starts FreezeViewModel loading
 * installed apps; changes to the app list and to the selected app go to CpuCoolerListListener and
 * CpuCoolerScheduler. showResults either shows the ad at once for an empty list, or slides the
 * three parked views back into place and fills the adapter. checkedCount, written by the clean
 * click, feeds getSourceTag.
 */
package com.misaren.cleank.ui.booster;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.glomadrian.grav.GravView;
import com.google.android.material.appbar.AppBarLayout;
import com.misaren.cleank.R;
import com.misaren.cleank.widgets.CleanSuccessView;

import app.ads.interstitial.InterstitialAdActivity;
import app.booster.BoosterAppAdapter;
import app.booster.CpuCoolerListListener;
import app.booster.CpuCoolerScheduler;
import app.booster.FreezeViewModel;
import app.booster2.AppUtils;
import app.common.DisplayUtils;
import app.common.StatusBarHelper;
import app.state.ViewIds;
import app.state.ExitAdState;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.MultiTypeAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;

public final class CpuCoolerActivity extends InterstitialAdActivity {

    public FreezeViewModel viewModel;
    public MultiTypeAdapter adapter;
    
    /**
     * Number of checked apps at the last clean click that found any. ClickListener writes it and
     * getSourceTag reads it.
     */
    public int checkedCount;
    public int totalCount;
    public int killCount;

    /**
     * Single shared starter; its constructor is private.
     */
    public static final Launcher launcher = new Launcher();

    /** Opens the screen through the launcher's usage-access gate. */
    public static void start(Context context) {
        launcher.start(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first because every findCachedView call below depends on it.
        setContentView(R.layout.activity_cpu_cooler);

        String title = getString(R.string.cpu_cooler);
        setupToolbar((Toolbar) findCachedView(ViewIds.toolbar), title);

        viewModel = ViewModelProviders.of(this).get(FreezeViewModel.class);

        //  Setup custom toolbar of layout_loading.
        ((Toolbar) findCachedView(ViewIds.toolbar_loading)).setTitle(title);
        ((Toolbar) findCachedView(ViewIds.toolbar_loading)).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        ((Toolbar) findCachedView(ViewIds.toolbar_loading)).setNavigationOnClickListener(new ClickListener(0, this));
        StatusBarHelper.applyStatusBarPadding(this, (Toolbar) findCachedView(ViewIds.toolbar_loading));

        StatusBarHelper.applyStatusBarPadding(this, (ConstraintLayout) findCachedView(ViewIds.layout_top));

        //  Load cpu image.
        Glide.with(this)
                .asGif()
                .load(com.misaren.cleank.R.drawable.cpu)

                .skipMemoryCache(true)
                .into((ImageView) findCachedView(ViewIds.iv_cpu));

        //  Init Bottom layout.
        ((FrameLayout) findCachedView(ViewIds.layout_bottom)).setTranslationY(DisplayUtils.dpToPx(this, 56.0F));

        //  Init recycler_view layout.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_view);
        DisplayUtils.initScreenSize(this);
        // The list is pushed down by the full screen height so it starts out of sight.
        recyclerView.setTranslationY(DisplayUtils.screenHeight);

        ((AppBarLayout) findCachedView(ViewIds.appbar)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((AppBarLayout) findCachedView(ViewIds.appbar)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((AppBarLayout) findCachedView(ViewIds.appbar)).setTranslationY(-1.0F * ((AppBarLayout) findCachedView(ViewIds.appbar)).getHeight());
            }
        });

        TextView tvCpuTemp = (TextView) findCachedView(ViewIds.tv_cpu_tmp);
        String temp = null;
        try {
            // Linux thermal zone files report millidegrees Celsius; only the first line is read.
            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone1/temp"));
            String rawData = reader.readLine();
            if (rawData != null) {
                long degree = Long.parseLong(rawData);
                // Negative readings are shown as Unknown.
                if (degree < 0) {
                    temp = "Unknown";
                } else {
                    // Divides by 1000 to get degrees, so a reading of 48500 shows as 48.5°C.
                    temp = String.valueOf(degree / 1000.0F) + "°C";
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // If the file cannot be opened or read, or it is empty, a fixed fallback reading is shown
        // instead.
        if (temp == null) {
            temp = "51°C";
        }
        tvCpuTemp.setText(temp);

        ((Button) findCachedView(ViewIds.btn_clean)).setOnClickListener(new ClickListener(1, this));
        ((CleanSuccessView) findCachedView(ViewIds.clean_success_view)).setOnAnimatorListener(new CleanSuccessView.AnimationListener() {

            @Override
            public void onStart() {
            }

            // When the success animation ends, the ad is shown and the tool is taken off the
            // exit state's suggested tools.
            @Override
            public void onEnd() {
                showAd();
                ExitAdState.getInstance().removeToolId(R.string.cpu_cooler);
            }

        });

        // The adapter is built with BoosterAppAdapter registered as its item binder before it is
        // attached to the list.
        AdapterBuilder builder = MultiTypeAdapter.FACTORY.create();
        builder.register(new BoosterAppAdapter());
        adapter = new MultiTypeAdapter(builder);
        ((RecyclerView) findCachedView(ViewIds.recycler_view)).setAdapter(adapter);
        ((RecyclerView) findCachedView(ViewIds.recycler_view)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The LandingAnimator from recyclerview-animators animates items as they are added to or
        // removed from the list.
        RecyclerView.ItemAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.LandingAnimator();
        // Sets the item animator's remove duration to 100 ms.
        itemAnimator.setRemoveDuration(100L);
        ((RecyclerView) findCachedView(ViewIds.recycler_view)).setItemAnimator(itemAnimator);

        // Both observers are attached before loading starts, so the first results reach them.
        viewModel.getApps().observe(this, new CpuCoolerListListener(this));

        viewModel.getSelectedApp().observe(this, new CpuCoolerScheduler(this));

        viewModel.loadInstalledApps(this);
    }

    public final void showResults(final List<? extends Object> itemList) {
        // With nothing to show, the ad appears straight away and the parked views stay off-screen.
        if (itemList.isEmpty()) {
            //  No result.
            this.showAd();
        } else {
            //  Hide loading.
            final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_view);
            final String listProperty = "translationY";
            final float[] listValues = new float[2];
            // Each animator starts from its view's current offset and ends at 0, so the slide
            // begins from wherever onCreate or the layout listener left the view. All three run
            // together for 400 ms.
            listValues[0] = ((RecyclerView) findCachedView(ViewIds.recycler_view)).getTranslationY();
            listValues[1] = 0.0F;
            final ObjectAnimator hideListAnimator = ObjectAnimator.ofFloat(recyclerView, listProperty, listValues);
            hideListAnimator.setDuration(400L);

            final AppBarLayout appBarLayout = (AppBarLayout) findCachedView(ViewIds.appbar);
            final String appBarProperty = "translationY";
            final float[] appBarValues = new float[2];
            appBarValues[0] = ((AppBarLayout) findCachedView(ViewIds.appbar)).getTranslationY();
            appBarValues[1] = 0.0F;
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(appBarLayout, appBarProperty, appBarValues);
            animator2.setDuration(400L);

            final FrameLayout bottomLayout = (FrameLayout) findCachedView(ViewIds.layout_bottom);
            final String bottomProperty = "translationY";
            final float[] bottomValues = new float[2];
            bottomValues[0] = ((FrameLayout) findCachedView(ViewIds.layout_bottom)).getTranslationY();
            bottomValues[1] = 0.0F;
            final ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottomLayout, bottomProperty, bottomValues);
            animator3.setDuration(400L);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(hideListAnimator).with(animator2).with(animator3);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    ((ConstraintLayout) findCachedView(ViewIds.layout_loading)).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();

            // The items reach the adapter right after the slide starts, not when it ends.
            if (adapter != null) {
                adapter.setItems(itemList);
            }
        }
    }

    @Override
    public String getSourceTag() {
        //  Set source tag.
        final List<FreezeViewModel.AppInfo> appList = viewModel.getApps().getValue();
        // checkedCount is only used once the app list has loaded. For example, 3 closed apps gives
        // the closed_count_apps string filled with 3, while 0 gives an empty tag.
        int closedAppsCount = (appList == null)? 0 : checkedCount;
        if (closedAppsCount != 0) {
            return getString(R.string.closed_count_apps, closedAppsCount);
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        ((GravView) findCachedView(ViewIds.grav)).stop();

        super.onDestroy();
    }


    public View findCachedView(int id) {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // Only lookups that found a view are reused; a null result is looked up again on the next
        // call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public HashMap viewCache;

    public static final class Launcher {
        private Launcher() { }

        public final void start(final Context context)
        {
            // If the check fails, the method returns and no activity opens.
            boolean granted = AppUtils.checkPermission(context, true);
            if (!granted) {
                return;
            }

            Intent intent = new Intent(context, CpuCoolerActivity.class);

            context.startActivity(intent);
        }
    }
}
