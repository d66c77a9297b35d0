/*
 * Dialog-style activity with a cancel button and an action button, each wired to
 * DialogButtonClickListener with action 0 or 1. The window's gravity is set to 48 once it is
 * attached. Companion.start launches it as a new task.
 */
package com.misaren.cleank.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.misaren.cleank.R;

import app.ads.interstitial.BaseActivity;
import app.state.ViewIds;

import java.util.HashMap;

public final class PowerConnectionDialogActivity extends BaseActivity {

  public static final Companion Companion = new Companion();
  /**
   * Set by the action-1 click after it has already called finish(); onResume then finishes again
   * if the activity resumes.
   */
  public boolean shouldFinishOnResume;
  public HashMap viewCache;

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

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    getWindow().setGravity(48);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_power_connection_dialog);
    ((Button) findCachedViewById(ViewIds.btn_cancel)).setOnClickListener(new DialogButtonClickListener(0, this));
    ((Button) findCachedViewById(ViewIds.btn_action)).setOnClickListener(new DialogButtonClickListener(1, this));
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.shouldFinishOnResume) {
      finish();
    }
  }

  public static final class Companion {
    public Companion() {
    }

    public final void start(Context context) {
      Intent intent = new Intent(context, PowerConnectionDialogActivity.class);
      // FLAG_ACTIVITY_NEW_TASK allows this to be called with a context that is not an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
