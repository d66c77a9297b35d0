/*
 * Splash screen that branches on FirstOpenConfig.firstOpen. On a first open it shows a start
 * button and underlined-style policy links and waits for a tap. Otherwise it completes onboarding
 * after 1000 ms. Both paths animate the logo, and completeOnboarding clears the first-open flag in
 * memory and in prefs, then moves to MainActivity.
 */
package com.misaren.cleank.ui;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misaren.cleank.R;

import app.ads.interstitial.BaseActivity;
import app.common.AppPrefs;
import app.common.StatusBarHelper;
import app.imaging.FirstOpenConfig;
import app.state.ViewIds;

import java.util.HashMap;

import kotlin.Pair;

public final class SplashActivity extends BaseActivity {

  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    StatusBarHelper.setStatusBarAlpha(this, 0.0f);
    StatusBarHelper.setTranslucentStatusBar(this);
    FirstOpenConfig config = FirstOpenConfig.ConfigHolder.instance;
    // First open: the start button completes onboarding, and the two links open policy pages
    // through SplashClickListener indices 1 and 2.
    if (config.firstOpen) {
      ((Button) findCachedViewById(ViewIds.btn_start_using)).setOnClickListener(new SplashClickListener(0, this));
      Button button = (Button) findCachedViewById(ViewIds.btn_start_using);
      button.setVisibility(View.VISIBLE);
      LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.layout_policy);
      linearLayout.setVisibility(View.VISIBLE);
      TextView textViewPrivacyPolicy = (TextView) findCachedViewById(ViewIds.tv_privacy_policy);
      TextPaint textPaint = textViewPrivacyPolicy.getPaint();
      // setFlags(8) replaces all of the paint's flags, which is why anti-aliasing is switched on
      // again right after for each link.
      textPaint.setFlags(8);
      TextView textViewPrivacyPolicy2 = (TextView) findCachedViewById(ViewIds.tv_privacy_policy);
      TextPaint textPaint2 = textViewPrivacyPolicy2.getPaint();
      textPaint2.setAntiAlias(true);
      TextView textViewTermsOfService = (TextView) findCachedViewById(ViewIds.tv_terms_of_service);
      TextPaint textPaint3 = textViewTermsOfService.getPaint();
      textPaint3.setFlags(8);
      TextView textViewTermsOfService2 = (TextView) findCachedViewById(ViewIds.tv_terms_of_service);
      TextPaint textPaint4 = textViewTermsOfService2.getPaint();
      textPaint4.setAntiAlias(true);
      ((TextView) findCachedViewById(ViewIds.tv_privacy_policy)).setOnClickListener(new SplashClickListener(1, this));
      ((TextView) findCachedViewById(ViewIds.tv_terms_of_service)).setOnClickListener(new SplashClickListener(2, this));
    } else {
      ((ImageView) findCachedViewById(ViewIds.iv_logo)).postDelayed(new Runnable() {
        @Override
        public final void run() {
          SplashActivity.this.completeOnboarding();
        }
      }, 1000);
    }
    // Both paths run this animation: the logo scales from 0.5 to 1 over 600 ms.
    ImageView imageViewLogo = (ImageView) findCachedViewById(ViewIds.iv_logo);
    imageViewLogo.setScaleX(0.5f);
    ImageView imageViewLogo2 = (ImageView) findCachedViewById(ViewIds.iv_logo);
    imageViewLogo2.setScaleY(0.5f);
    ((ImageView) findCachedViewById(ViewIds.iv_logo)).animate().scaleX(1f).scaleY(1f).setDuration(600).start();
  }

  public final void completeOnboarding() {
    FirstOpenConfig config = FirstOpenConfig.ConfigHolder.instance;
    // Updating the in-memory config keeps it in step with the stored preference without reading
    // prefs again.
    config.firstOpen = false;
    AppPrefs prefs = AppPrefs.PrefsHolder.instance;
    Boolean instance = false;
    prefs.editor.putBoolean("key_first_open_app", instance);
    // apply() writes the preference asynchronously.
    prefs.editor.apply();
    navigateToMain();
  }

  public View findCachedViewById(int key) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(key));
    if (view == null) {
      view = findViewById(key);
      this.viewCache.put(Integer.valueOf(key), view);
    }
    return view;
  }

  private void navigateToMain() {
    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
    finish();
    // Called right after finish() so the platform applies the fade-out to this exit.
    overridePendingTransition(0, android.R.anim.fade_out);
  }
}
