/*
 * Click handler for SplashActivity selected by index. Index 0 completes onboarding, while 1 and 2
 * open one of two fixed policy pages in WebViewActivity through startWithDefaults. The target must
 * be a SplashActivity.
 */
package com.misaren.cleank.ui;

import android.view.View;

public final class SplashClickListener implements View.OnClickListener {

  public final int index;
  public final Object target;

  @Override
  public final void onClick(View view) {
    int i = this.index;
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          WebViewActivity.Launcher.startWithDefaults(WebViewActivity.launcher, (SplashActivity) this.target,
              "http://policy.example/law/privacy/service.html", false, 4);
        } else {
          throw null;
        }
      } else {
        WebViewActivity.Launcher.startWithDefaults(WebViewActivity.launcher, (SplashActivity) this.target,
            "http://policy.example/law/privacy/privacy_policy.html", false, 4);
      }
    } else {
      ((SplashActivity) this.target).completeOnboarding();
    }
  }

  public SplashClickListener(int index, Object target) {
    this.index = index;
    this.target = target;
  }
}
