/*
 * Shows whether two permissions are granted: usage access and drawing over other apps. Each
 * permission has its own card, and the score passed in the intent appears in a text view. Intent
 * extras can hide a card at launch. onResume re-checks both permissions every time the screen
 * returns to the foreground. It then updates each card's icon, texts and click action, saves the
 * overlay result through FloatWindowSettings, and writes how many permissions are still missing.
 * Every view is fetched through findCachedView, so each id is looked up once per activity.
 */
package com.misaren.cleaner.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.misaren.cleaner.base.BaseActivity;
import com.misaren.cleaner.utils.AppUtil;
import com.misaren.cleaner.utils.FloatWindowSettings;
import com.misaren.cleaner.wifi.SpeedTester;
import com.misaren.cleaner.widget.wave.WaveProgress;
import com.misaren.cleank.R;

import java.util.HashMap;

public final class PermissionActivity extends BaseActivity {

    /**
     * 是否已经授权查看应用使用情况
     */
    private boolean usageGranted;
    /**
     * 是否已经授权出现在其他app上层
     */
    private boolean floatGranted;

    private SpeedTester wifiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // The toolbar becomes the action bar, and the home-as-up arrow is enabled. Taps on that
        // arrow reach onOptionsItemSelected as android.R.id.home.
        setSupportActionBar((Toolbar) findCachedView(com.misaren.cleaner.R.id.toolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
        // A missing extra reads as false, and a missing score reads as 60. For example, an intent
        // with no extras keeps both cards visible and shows 60.
        boolean usage = getIntent().getBooleanExtra("usage",false);
        boolean float_w = getIntent().getBooleanExtra("float",false);
        int score = getIntent().getIntExtra("score",60);


        // This only sets visibility. onResume still fills in the usage card's icon, texts and
        // listener even while the card is GONE.
        if (usage){
            CardView cardView = (CardView) findCachedView(com.misaren.cleaner.R.id.cv_usage);
            cardView.setVisibility(View.GONE);
        }
        if (float_w){
            CardView cardView = (CardView) findCachedView(com.misaren.cleaner.R.id.cv_float);
            cardView.setVisibility(View.GONE);
        }else{
            int green_start = getResources().getColor(R.color.circle_start);
            int green_end = getResources().getColor(R.color.circle_end);
            ((WaveProgress) findCachedView(com.misaren.cleaner.R.id.iv_2)).setMaxValue(100f);
            ((WaveProgress) findCachedView(com.misaren.cleaner.R.id.iv_2)).setValue(75f);
            ((WaveProgress) findCachedView(com.misaren.cleaner.R.id.iv_2)).setColors(green_start,green_end);
        }

        TextView textView = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_score);
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        textView.setText(String.valueOf(score));

    }

    @Override protected void onDestroy() {
        // stop runs before release, and super.onDestroy runs last, after the helper is shut down.
        if (wifiHelper != null) {
            wifiHelper.stop();
            wifiHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled here. It closes the screen with a fade and
        // returns true to consume the event. Every other item goes to the superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onResume() {
        super.onResume();
        // The check runs in onResume rather than onCreate. That way, returning from the system
        // settings opened by a card click shows the new permission state without restarting the
        // screen.
        usageGranted = AppUtil.hasUsageStatsPermission(PermissionActivity.this);
        floatGranted = com.lzf.easyfloat.permission.PermissionUtils.checkPermission(PermissionActivity.this);
        /*
          查看应用信息
         */
        if (usageGranted){
            ((ImageView)findCachedView(com.misaren.cleaner.R.id.iv_state_1)).setImageResource(R.drawable.ic_check);
            // When granted, the icon becomes a check and both texts change to the success wording.
            // A tap then only shows a toast. setOnClickListener replaces the listener set on an
            // earlier resume, so listeners do not pile up.
            TextView textView = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_nor_1);
            textView.setText("恭喜您已修复");
            TextView content = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_content_1);
            content.setText("清理功能可以正常使用");
            ((CardView)findCachedView(com.misaren.cleaner.R.id.cv_usage)).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    com.blankj.utilcode.utils.ToastUtils.showShortToast(PermissionActivity.this,"请继续保持");
                }
            });
        }else{
            ((ImageView)findCachedView(com.misaren.cleaner.R.id.iv_state_1)).setImageResource(R.drawable.ic_err);

            ((CardView)findCachedView(com.misaren.cleaner.R.id.cv_usage)).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // This opens the usage access settings page. The outcome is read again by the
                    // next onResume.
                    AppUtil.openUsageAccessSettings(PermissionActivity.this);
                }
            });
        }
        /*
          应用悬浮框
         */
        FloatWindowSettings.instance.saveFloatGranted(floatGranted);
        // The overlay result is saved on every resume, before the branch. The stored value
        // therefore always follows the latest check.
        if (floatGranted){

            ((ImageView)findCachedView(com.misaren.cleaner.R.id.iv_state_2)).setImageResource(R.drawable.ic_check);
            TextView textView = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_nor_2);
            textView.setText("恭喜您已修复");
            TextView content = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_content_2);
            content.setText("快捷功能可以正常使用");
            ((CardView)findCachedView(com.misaren.cleaner.R.id.cv_float)).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    com.blankj.utilcode.utils.ToastUtils.showShortToast(PermissionActivity.this,"请继续保持");
                }
            });
        }else{
            ((ImageView)findCachedView(com.misaren.cleaner.R.id.iv_state_2)).setImageResource(R.drawable.ic_err);

            ((CardView)findCachedView(com.misaren.cleaner.R.id.cv_float)).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The library reports the request result to this callback. It saves the result
                    // and swaps the icon right away. The card texts and the tv_num count change
                    // only on the next onResume.
                    com.lzf.easyfloat.permission.PermissionUtils.requestPermission(PermissionActivity.this, new OnPermissionResult() {
                        @Override public void permissionResult(boolean b) {
                            FloatWindowSettings.instance.saveFloatGranted(b);
                            if (b){

                                ((ImageView)findCachedView(com.misaren.cleaner.R.id.iv_state_2)).setImageResource(R.drawable.ic_check);
                                ((CardView)findCachedView(com.misaren.cleaner.R.id.cv_float)).setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                                        // A duration of 0 is Toast.LENGTH_SHORT.
                                        Toast.makeText(PermissionActivity.this,"请继续保持",0).show();
                                    }
                                });
                            }else{
                                ((ImageView)findCachedView(com.misaren.cleaner.R.id.iv_state_2)).setImageResource(R.drawable.ic_err);
                            }
                        }
                    });

                }
            });
        }

        // tv_num counts missing permissions. Both granted gives "0", neither gives "2", and
        // exactly one gives "1". For example, usage granted with overlay denied shows "1".
        if (usageGranted && floatGranted){
            TextView button = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_num);
            button.setText("0");
        }else if (!usageGranted && !floatGranted){
            TextView button = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_num);
            button.setText("2");
        }else{
            TextView button = (TextView) findCachedView(com.misaren.cleaner.R.id.tv_num);
            button.setText("1");
        }
    }

    /**
     * A raw HashMap keyed by boxed view ids. It is created on first use and lives as long as the
     * activity.
     */
    private HashMap _$_findViewCache;

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int resId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        // If findViewById returns null, that null is stored, but a later get still returns null.
        // The lookup is therefore repeated on the next call.
        View view = (View) _$_findViewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            _$_findViewCache.put(resId, view);
        }
        return view;
    }
}
