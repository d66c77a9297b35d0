/*
 * Runs the battery-saver screen: lists installed apps through FreezeViewModel, lets the user stop
 * the checked ones, and shows an ad when finished. onCreate parks the list, app bar and bottom bar
 * off screen and starts the radar animation while apps load. showItems slides them back when a
 * non-empty list arrives, or goes straight to the ad when the list is empty. The clean button
 * hands off to ClickHandler, which records selectedCount for getSourceTag. The end of the success
 * animation triggers the ad. The battery figures come once from the sticky battery broadcast.
 */
package com.misaren.cleank.ui.booster;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.misaren.cleank.R;
import com.misaren.cleank.widgets.CleanSuccessView;
import com.misaren.cleank.widgets.RadarView;

import app.common.DisplayUtils;
import app.common.StatusBarHelper;
import app.state.ViewIds;
import app.state.ExitAdState;
import app.ads.interstitial.InterstitialAdActivity;
import app.booster.BatterySaverListListener;
import app.booster.BatterySaverScheduler;
import app.booster.BoosterAppAdapter;
import app.booster.FreezeViewModel;
import app.booster2.AppUtils;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.ItemListAdapter;
import ui.items.adapter.MultiTypeAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.ViewModel;
import com.bumptech.glide.Glide;

import kotlin.Pair;

/**
 * 省电页面。
 */
public final class BatterySaverActivity extends InterstitialAdActivity {

    /**
     * Shared starter, which static start() also uses.
     */
    public static final Starter launcher = new Starter();
    /**
     * Adapter for the main list of apps that can be checked.
     */
    public MultiTypeAdapter adapter;
    /**
     * Adapter for the horizontal list of checked apps; ClickHandler builds it when the result
     * panel inflates.
     */
    public MultiTypeAdapter detailAdapter;
    public int pendingCount;
    /**
     * Number of checked apps at the moment cleaning started, written by ClickHandler and read by
     * getSourceTag.
     */
    public int selectedCount;
    public int counter;
    public HashMap viewCache;
    public FreezeViewModel viewModel;
    /**
     * Text view inside the inflated result panel; ClickHandler sets it.
     */
    public TextView positionView;

    public static final class Starter {

        public Starter() {
        }

        /**
         * 打开 {@link BatterySaverActivity}。
         *
         * @param context 上下文。
         */
        public final void start(Context context) {
            // If the permission check fails, the activity is not started at all.
            if (AppUtils.checkPermission(context, true))
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, BatterySaverActivity.class, new Pair[0]);
        }

    }

    /** Opens the screen through the launcher's usage-access gate. */
    public static void start(Context context) {
        launcher.start(context);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_battery_saver);
        String title = getString(R.string.battery_saver);
        Toolbar toolbar = (Toolbar) findViewCached(ViewIds.toolbar);
        setupToolbar(toolbar, title);
        // Scoping to this activity keeps the same FreezeViewModel across configuration changes.
        ViewModel model = androidx.lifecycle.ViewModelProviders.of(this).get(FreezeViewModel.class);
        this.viewModel = (FreezeViewModel) model;
        Toolbar toolbar2 = (Toolbar) findViewCached(ViewIds.toolbar_loading);
        toolbar2.setTitle(title);
        ((Toolbar) findViewCached(ViewIds.toolbar_loading)).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        ((Toolbar) findViewCached(ViewIds.toolbar_loading)).setNavigationOnClickListener(new ClickHandler(0, this));
        StatusBarHelper.applyStatusBarPadding(this, (Toolbar) findViewCached(ViewIds.toolbar_loading));
        StatusBarHelper.applyStatusBarPadding(this, (ConstraintLayout) findViewCached(ViewIds.layout_top));
        FrameLayout frameLayout = (FrameLayout) findViewCached(ViewIds.layout_bottom);
        // The bottom bar starts 56 dp below its place and the list starts a full screen height
        // down. showItems animates both back to 0.
        frameLayout.setTranslationY(DisplayUtils.dpToPx(this, 56.0f));
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recycler_view);
        // Screen size must be measured before screenHeight is read on the next line.
        DisplayUtils.initScreenSize(this);
        recyclerView.setTranslationY(DisplayUtils.screenHeight);
        AppBarLayout appBarLayout = (AppBarLayout) findViewCached(ViewIds.appbar);
        // 布局完成后把 AppBar 移到屏幕上方，等待列表加载后再滑入
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                AppBarLayout appBar = (AppBarLayout) BatterySaverActivity.this.findViewCached(ViewIds.appbar);
                // The listener is removed on its first call so later layout passes do not hide the
                // app bar again after it slides in.
                appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppBarLayout appBar2 = (AppBarLayout) BatterySaverActivity.this.findViewCached(ViewIds.appbar);
                AppBarLayout appBar3 = (AppBarLayout) BatterySaverActivity.this.findViewCached(ViewIds.appbar);
                // Shifting by minus its own height puts the bar just above the top edge. For
                // example, a 200 px bar moves to -200.
                appBar2.setTranslationY(appBar3.getHeight() * -1.0f);
            }
        });
        ((Button) findViewCached(ViewIds.btn_clean)).setOnClickListener(new ClickHandler(1, this));
        ((CleanSuccessView) findViewCached(ViewIds.clean_success_view)).setOnAnimatorListener(new CleanSuccessView.AnimationListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                BatterySaverActivity.this.showAd();
                // Once this tool has finished, its id is dropped from the exit-ad state.
                ExitAdState.getInstance().removeToolId(R.string.battery_saver);
            }
        });
        ((RadarView) findViewCached(ViewIds.radar_view)).post(new Runnable() {

            @Override
            public final void run() {
                ((RadarView) BatterySaverActivity.this.findViewCached(ViewIds.radar_view)).startAnimation();
            }
        });
        // The bolt image skips Glide's memory cache, so it is decoded again each time.
        Glide.with(this).load(Integer.valueOf(R.drawable.bolt)).skipMemoryCache(true).into((ImageView) findViewCached(ViewIds.iv_bolt));

        AdapterBuilder adapterBuilder = MultiTypeAdapter.FACTORY.create();
        adapterBuilder.register(new BoosterAppAdapter());
        adapter = new MultiTypeAdapter(adapterBuilder);

        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.recycler_view);
        recyclerView2.setAdapter(adapter);

        RecyclerView recyclerView3 = (RecyclerView) findViewCached(ViewIds.recycler_view);
        // 1 means vertical, and false means not reversed.
        recyclerView3.setLayoutManager(new LinearLayoutManager(this, 1, false));

        jp.wasabeef.recyclerview.animators.LandingAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.LandingAnimator();
        // The remove animation uses the same 400 ms as the slide-ins in showItems.
        itemAnimator.setRemoveDuration(400L);

        RecyclerView recyclerView4 = (RecyclerView) findViewCached(ViewIds.recycler_view);
        recyclerView4.setItemAnimator(itemAnimator);

        FreezeViewModel freezeViewModel = viewModel;
        // Observers are attached before loadInstalledApps so they see the results it posts.
        freezeViewModel.getApps().observe(this, new BatterySaverListListener(this));
        FreezeViewModel freezeViewModel2 = viewModel;
        freezeViewModel2.getSelectedApp().observe(this, new BatterySaverScheduler(this));
        FreezeViewModel freezeViewModel3 = viewModel;
        freezeViewModel3.loadInstalledApps(this);
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, or null if there is none.
        Intent registerReceiver = registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (registerReceiver != null) {
            int intExtra = registerReceiver.getIntExtra("level", -1);
            int intExtra2 = registerReceiver.getIntExtra("scale", -1);
            int intExtra3 = registerReceiver.getIntExtra("temperature", -1);
            int intExtra4 = registerReceiver.getIntExtra("voltage", -1);
            TextView textView = (TextView) findViewCached(ViewIds.tv_battery_percent);
            // The percentage is level / scale × 100, computed in float and then truncated. For
            // example, level 87 and scale 100 give 87.
            textView.setText(getString(R.string.battery_percent,
                    Integer.valueOf((int) ((float) intExtra / intExtra2 * 100))));
            TextView textView2 = (TextView) findViewCached(ViewIds.tv_battery_temp);
            // Temperature comes in tenths of a degree Celsius, so 312 is shown as 31.2.
            float f2 = ((float) intExtra3) / 10.0f;
            String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(f2)}, 1));
            textView2.setText(getString(R.string.battery_temperature, format));
            TextView textView3 = (TextView) findViewCached(ViewIds.tv_battery_voltage);
            // Voltage comes in millivolts, so 4120 is shown as 4.12.
            float f3 = ((float) intExtra4) / 1000.0f;
            String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(f3)}, 1));
            textView3.setText(getString(R.string.battery_voltage, format2));
        }
    }

    public static final int getPendingCount(BatterySaverActivity activity) {
        // Static accessor so code outside the class can read the field.
        return activity.pendingCount;
    }

    public static final void onItemsLoaded(BatterySaverActivity activity, List list) {
        // Static entry that lets outside code pass a loaded app list to showItems.
        activity.showItems(list);
    }

    // 列表为空时直接显示广告，否则以动画滑入列表并填充数据
    public final void showItems(List<? extends Object> list) {
        // With nothing to list, the slide-in is skipped and the ad shows at once.
        if (list.isEmpty()) {
            showAd();
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recycler_view);
            float[] fArr = new float[2];
            RecyclerView recy = (RecyclerView) findViewCached(ViewIds.recycler_view);
            fArr[0] = recy.getTranslationY();
            fArr[1] = 0.0f;
            // Each view animates from wherever it was parked back to translation 0.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(recyclerView, "translationY", fArr);
            ofFloat.setDuration(400L);
            AppBarLayout appBarLayout = (AppBarLayout) findViewCached(ViewIds.appbar);
            float[] fArr2 = new float[2];
            AppBarLayout appBarLayout2 = (AppBarLayout) findViewCached(ViewIds.appbar);
            fArr2[0] = appBarLayout2.getTranslationY();
            fArr2[1] = 0.0f;
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(appBarLayout, "translationY", fArr2);
            ofFloat2.setDuration(400L);
            FrameLayout frameLayout = (FrameLayout) findViewCached(ViewIds.layout_bottom);
            float[] fArr3 = new float[2];
            FrameLayout frameLayout2 = (FrameLayout) findViewCached(ViewIds.layout_bottom);
            fArr3[0] = frameLayout2.getTranslationY();
            fArr3[1] = 0.0f;
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(frameLayout, "translationY", fArr3);
            ofFloat3.setDuration(400L);
            AnimatorSet animatorSet = new AnimatorSet();
            // All three animators start together and run for the same 400 ms.
            animatorSet.play(ofFloat).with(ofFloat2).with(ofFloat3);
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    ConstraintLayout layoutLoading = (ConstraintLayout) BatterySaverActivity.this.findViewCached(ViewIds.layout_loading);
                    // 8 is View.GONE. The loading layout disappears as soon as the slide-in
                    // begins, not when it ends.
                    layoutLoading.setVisibility(8);
                }
            });
            animatorSet.start();
            ItemListAdapter animatorSet2 = adapter;
            if (animatorSet2 != null) {
                // The items are set after the animation starts, so rows fill in while the list is
                // still sliding up.
                animatorSet2.setItems(list);
            }
        }
    }

    /**
     * Same lookup cache as WebViewActivity: the map is created lazily and one lookup is made per
     * id until a non-null view is found.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public String getSourceTag() {
        Integer num;
        FreezeViewModel freezeViewModel = viewModel;
        // selectedCount is used only once the app list has loaded; before that, num stays null.
        List<FreezeViewModel.AppInfo> list = (List) freezeViewModel.getApps().getValue();
        num = list != null ? Integer.valueOf(selectedCount) : null;
        // Zero stopped apps gives an empty tag. For example, 3 gives the formatted string with 3.
        if (num != null && num == 0) return "";
        String string = getString(R.string.stopped_count_power_consumption_programs, new Object[]{num});
        return string;
    }

    @Override
    public void onDestroy() {
        ((RadarView) findViewCached(ViewIds.radar_view)).stopAnimation();
        super.onDestroy();
    }
}
