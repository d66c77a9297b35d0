/*
 * Runs the phone-boost screen: the BoosterViewModel loads the apps and the total is shown, then
 * each killed-count update schedules a BoosterKilledUpdateTask on the package-name view, with a
 * delay that grows with the count. Each time the finished value changes and the app list is empty,
 * a rocket animation starts. showReveal grows a circle over the screen, and its end chains into
 * startCircleScale, which shrinks the circle back before the finish listener takes over. Every
 * AnimatorSet started here is kept in animatorSets so onDestroy can cancel it, and views are
 * looked up through a per-activity cache.
 */
package com.misaren.cleank.ui.booster;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.github.glomadrian.grav.GravView;
import com.misaren.cleank.R;

import app.ads.interstitial.InterstitialAdActivity;
import app.booster.BoosterFinishAnimListener;
import app.booster.BoosterKilledUpdateTask;
import app.booster.BoosterProgressAnimListener;
import app.booster.BoosterViewModel;
import app.booster2.AppUtils;
import app.common.DisplayUtils;
import app.common.Logger;
import app.model.AppModel;
import app.state.ViewIds;
import unnamed.RocketAnimatorListener;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class BoosterActivity extends InterstitialAdActivity {
    public static final String TAG = BoosterActivity.class.getSimpleName();

    public BoosterViewModel viewModel;
    /**
     * Every AnimatorSet created in this class is added here so onDestroy can strip its listeners
     * and cancel it. Sets are only removed by the clear in onDestroy, so the list grows with each
     * animation run.
     */
    public final java.util.List<AnimatorSet> animatorSets = new ArrayList<>();

    /**
     * Single shared starter; its private constructor makes this the only instance.
     */
    public static final Launcher launcher = new Launcher();

    /** Entry point under the name the home screen uses; it goes through the same usage-access gate. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void start(Context context) {
            // Delegates to the launcher, so both entry points share the same check and the same
            // intent.
            launcher.start(context);
        }
    }

    /** Observer of the killed count; the delayed updates it posts reach the screen through it. */
    public abstract class KillAppsTask implements Observer<Integer> {
        /**
         * Gives code holding this observer, such as the BoosterKilledUpdateTask it is passed to, a
         * reference to the enclosing activity.
         */
        public final BoosterActivity activity = BoosterActivity.this;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public float getDimAlpha() {
        return 0f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findCachedView call, because the cache stores whatever
        // findViewById returns.
        setContentView(R.layout.activity_booster);

        setupToolbar((Toolbar) findCachedView(ViewIds.toolbar), getString(R.string.phone_boost));

        viewModel = ViewModelProviders.of(this).get(BoosterViewModel.class);

        // Runs on every list change: the total appears as " / N" and the killed counter text is
        // reset to 1.
        viewModel.getAppList().observe(this, list -> {
            ((TextView) findCachedView(ViewIds.tv_app_count)).setText(" / " + list.size());
            ((TextView) findCachedView(ViewIds.tv_killed_count)).setText("1");
        });

        // The list observer is already attached, so the count shows as soon as loading delivers a
        // list.
        viewModel.loadApps(this);

        viewModel.getKilledCount().observe(this, new KillAppsTask() {
            @Override
            public void onChanged(Integer killedCount) {
                // Once the activity is finishing or the value is null, the update is only logged
                // and nothing more is scheduled.
                if (isFinishing() || killedCount == null) {
                    Logger.logWarning(TAG, "killedCount.observe");
                    return;
                }

                final List<AppModel> appList = viewModel.getAppList().getValue();
                // killedCount is 1-based: a count of 1 picks the first app in the list.
                final AppModel appItem = appList == null? null : appList.get(killedCount - 1);
                final List<AppModel> appList2 = viewModel.getAppList().getValue();
                final int sizeList = (appList2 == null)? 0 :appList2.size();

                // The per-step delay shrinks as the list grows: 150 ms for up to 10 apps, 100 ms
                // for 11 to 20, 50 ms for 21 to 30, and 30 ms for more than 30.
                long sleepTime = 150;
                if(sizeList>10) sleepTime = 100;
                if(sizeList>20) sleepTime = 50;
                if(sizeList>30) sleepTime = 30;

                if (appItem != null) {
                    // The post delay is the step times the count, so updates run one after another
                    // in order. With 25 apps the step is 50 ms, and the third kill runs 150 ms
                    // after this callback. Posting on a view runs the task on the main thread.
                    BoosterKilledUpdateTask bkut = new BoosterKilledUpdateTask(appItem, this, appItem, killedCount, sleepTime);
                    //  Add delays.
                    ((TextView) findCachedView(ViewIds.tv_package_name)).postDelayed(bkut, sleepTime * killedCount);
                }
            }
        });

        viewModel.getFinished().observe(this, finished -> {
            final List<AppModel> appList = viewModel.getAppList().getValue();
            // The finished value itself is not read; the rocket starts only when the current app
            // list exists and is empty.
            boolean b = appList!=null && appList.size()==0;
            //Start rocket animation.
            if (b) {
                startRocketAnimation();
            }
        });
    }

    public void startRocketAnimation() {
        //Animations.
        final ValueAnimator animatorHeight = ValueAnimator.ofFloat(0f, -1f * ((ImageView) findCachedView(ViewIds.iv_soar_rocket)).getHeight());
        animatorHeight.setDuration(1500);
        // All four animators run together for 1500 ms. Each feeds its values to a
        // RocketAnimatorListener, and those listeners differ only by the integer passed in.
        animatorHeight.addUpdateListener(new RocketAnimatorListener(0, this));

        final ValueAnimator animatorRotation = ValueAnimator.ofFloat(-35f, 0f);
        animatorRotation.setDuration(1500);
        animatorRotation.addUpdateListener(new RocketAnimatorListener(1, this));

        final ValueAnimator animatorAlpha = ValueAnimator.ofFloat(1f, 0.2f);
        animatorAlpha.setDuration(1500);
        animatorAlpha.addUpdateListener(new RocketAnimatorListener(2, this));

        final ValueAnimator animatorPosition = ValueAnimator.ofFloat(0f, DisplayUtils.dpToPx(this, 100f));
        animatorPosition.setDuration(1500);
        animatorPosition.addUpdateListener(new RocketAnimatorListener(3, this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorHeight).with(animatorRotation).with(animatorAlpha).with(animatorPosition);
        // Registered here so onDestroy can cancel the set if the screen closes during the flight.
        animatorSets.add(animatorSet);
        // What follows the rocket is left to this listener.
        animatorSet.addListener(new BoosterProgressAnimListener(this));

        animatorSet.start();
    }

    public final void showReveal() {
        DisplayUtils.initScreenSize(this);
        final int height = DisplayUtils.screenHeight;
        DisplayUtils.initScreenSize(this);
        final int width = DisplayUtils.screenWidth;
        // The circle has to cover the longer side of the screen.
        final int max = Math.max(height, width);

        final float px = DisplayUtils.dpToPx(this, 50f);
        // The circle view's scale factor is twice the longer side divided by 50 dp in pixels. For
        // example, a 1920 px tall screen at 3 px per dp gives 1920 / 150 * 2 = 25.6.
        final float scale = ((float) max / px) * 2;

        final ObjectAnimator animator = ObjectAnimator.ofFloat(findCachedView(ViewIds.view_circle), "scaleX", 1f, scale);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(findCachedView(ViewIds.view_circle), "scaleY", 1f, scale);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animator2);
        animatorSets.add(animatorSet);
        animatorSet.setDuration(400);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // The circle and the finished text become visible only when the growth begins, and
                // the grav background is stopped at the same moment.
                final View view = findCachedView(ViewIds.view_circle);
                view.setVisibility(View.VISIBLE);
                ((TextView) findCachedView(ViewIds.tv_boost_finished)).setVisibility(View.VISIBLE);

                ((GravView) findCachedView(ViewIds.grav)).stop();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shrink step is skipped if the activity is already finishing, so no new
                // animator starts on a closing screen.
                if (isFinishing()) {
                    Logger.logWarning(TAG, "showReveal-onAnimationEnd");
                    return;
                }

                //  Start scale animation.
                startCircleScale();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    public void startCircleScale() {
        ObjectAnimator animatorX = ObjectAnimator
                .ofFloat(findCachedView(ViewIds.view_circle), "scaleX", findCachedView(ViewIds.view_circle).getScaleX(), 1f);

        ObjectAnimator animatorY = ObjectAnimator
                .ofFloat(findCachedView(ViewIds.view_circle), "scaleY", findCachedView(ViewIds.view_circle).getScaleY(), 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSets.add(animatorSet);

        animatorSet.setDuration(400L);
        animatorSet.addListener(new BoosterFinishAnimListener(this));
        // The 600 ms start delay holds the full-screen circle before the 400 ms shrink; the finish
        // listener is attached only to this last step.
        animatorSet.setStartDelay(600L);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        ((GravView) findCachedView(ViewIds.grav)).stop();

        // Listeners are removed before cancel, because cancelling an AnimatorSet also calls
        // onAnimationEnd. Without this, those callbacks could chain new animations or UI work into
        // a destroyed activity.
        for (final AnimatorSet animatorSet : animatorSets) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        animatorSets.clear();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        //  Load rocket image.
        Glide.with(this)
                .asGif()
                .placeholder(com.misaren.cleank.R.drawable.soar_rocket)
                .load(com.misaren.cleank.R.drawable.soar_rocket)
                .error(com.misaren.cleank.R.drawable.soar_rocket)

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into((ImageView) findCachedView(ViewIds.iv_soar_rocket));
    }

    public static final class Launcher {
        private Launcher() { }

        public final void start(final Context context)
        {
            // When the check fails, nothing is launched and the caller gets no signal.
            boolean granted = AppUtils.checkPermission(context, true);
            if (!granted) {
                return;
            }

            Intent intent = new Intent(context, BoosterActivity.class);

            context.startActivity(intent);
        }
    }

    public View findCachedView(int id) {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is stored but not relied on, because the next call with that id searches
        // again; only views that were found are effectively cached, and they stay for the
        // activity's lifetime.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public HashMap viewCache;
}
