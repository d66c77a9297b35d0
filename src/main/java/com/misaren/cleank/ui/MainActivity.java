/*
 * Main screen: a three-page ViewPager kept in step with a bottom bar in both directions, with view
 * lookups cached by id. It recreates itself on each LocaleMarker event from RxBus, and on creation
 * it registers the power-connection receiver and calls the notification monitor's start. The first
 * press of key code 4 may show an exit dialog or a toast, and a second press within 2000 ms
 * finishes the activity. onDestroy releases the shared native ads.
 */
package com.misaren.cleank.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.iammert.library.readablebottombar.ReadableBottomBar;
import com.misaren.cleank.R;
import com.misaren.cleank.notification.NotificationCollectorMonitorService;
import com.misaren.cleank.receiver.PowerConnectionReceiver;

import app.ads.AdManager;
import app.ads.interstitial.BaseActivity;
import app.clean.scan.ExitDialog;
import app.common.AppPrefs;
import app.common.RxBus;
import app.common.StatusBarHelper;
import app.common.TimeUtils;
import app.language2.LocaleMarker;
import app.me.HomeFragment;
import app.me.MeFragment;
import app.me.ToolsFragment;
import app.state.ExitAdState;
import app.state.ViewIds;

import java.util.Date;
import java.util.HashMap;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import kotlin.Unit;

public final class MainActivity extends BaseActivity {

  public HashMap viewCache;

  public long lastBackPressTime;

  /**
   * Moves the bottom bar when the user swipes; the item-select listener in onCreate does the
   * reverse, so tab indices and page positions (0..2) must match.
   */
  public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
      ((ReadableBottomBar) findCachedViewById(ViewIds.bottom_bar)).selectItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    StatusBarHelper.setStatusBarAlpha(this, StatusBarHelper.DEFAULT_ALPHA);
    ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.view_pager);
    FragmentManager fragmentManager = getSupportFragmentManager();
    viewPager.setAdapter(new MainPagerAdapter(fragmentManager));
    ((ViewPager) findCachedViewById(ViewIds.view_pager)).addOnPageChangeListener(this.pageChangeListener);
    ((ReadableBottomBar) findCachedViewById(ViewIds.bottom_bar)).setOnItemSelectListener(new ReadableBottomBar.ItemSelectListener() {
      @Override
      public void onItemSelected(int index) {
        ((ViewPager) findCachedViewById(ViewIds.view_pager)).setCurrentItem(index);
      }
    });
    // Any LocaleMarker event recreates the activity; the subscription is passed to the base
    // activity's addDisposable.
    io.reactivex.disposables.Disposable disposable = RxBus.register(LocaleMarker.class).subscribe(new io.reactivex.functions.Consumer() {
      @Override
      public final void accept(Object o) {
        MainActivity.this.recreate();
      }
    });
    addDisposable(disposable);
    PowerConnectionReceiver.Companion.register(this);
    NotificationCollectorMonitorService.start(this);
  }

  @Override
  public void onDestroy() {
    // Destroys the shared ads held in AdManager's static fields and then nulls those fields, so
    // they no longer point at destroyed ads.
    UnifiedNativeAd nativeAd = AdManager.nativeAd;
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    NativeAdBase facebookAd = AdManager.facebookAd;
    if (facebookAd != null) {
      facebookAd.destroy();
    }
    AdManager.nativeAd = null;
    AdManager.facebookAd = null;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == 4) {
      long currentTime = new Date().getTime();
      // A press more than 2000 ms after the last recorded one starts a new window. For example,
      // presses at 10000 and 11500 ms are 1500 apart, so the second one falls through to finish().
      if (currentTime - this.lastBackPressTime > 2000) {
        this.lastBackPressTime = currentTime;
        ExitAdState adState = ExitAdState.Companion.getInstance();
        // -1 marks an exit-ad time that has not been loaded yet. It is read from prefs once, and a
        // missing key gives 0, which makes the two-hour check below pass.
        if (adState.exitAdTime == -1) {
          adState.setExitAdTime(AppPrefs.PrefsHolder.instance.getLong("key_show_exit_ad_time", 0));
        }
        // The exit dialog is shown at most once every two hours
        if (TimeUtils.currentTime() - adState.exitAdTime >= 7200000) {
          new ExitDialog(this, new FinishAction(this)).show();
        } else {
          Toast toast = Toast.makeText(this, R.string.two_click_exit, 0);
          toast.show();
        }
        // Returning true consumes the first press, so super never sees it.
        return true;
      }
      // The second press inside the window finishes the activity and still passes the event on to
      // super.
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.view_pager);
    // Saved so that onRestoreInstanceState can preselect the same bottom-bar tab.
    outState.putInt("position", viewPager.getCurrentItem());
  }

  /**
   * Caches views by id. A null result is stored but reads back as a miss, so that id is looked up
   * again on the next call.
   */
  public View findCachedViewById(int page) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(page));
    if (view == null) {
      view = findViewById(page);
      this.viewCache.put(Integer.valueOf(page), view);
    }
    return view;
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      ((ReadableBottomBar) findCachedViewById(ViewIds.bottom_bar)).setTabInitialSelectedIndex(savedInstanceState.getInt("position"));
    }
  }

  /**
   * Callback handed to ExitDialog; invoking it finishes the activity and returns Unit.
   */
  private static final class FinishAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    private final MainActivity activity;

    FinishAction(MainActivity mainActivity) {
      super(0);
      this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
      activity.finish();
      return Unit.INSTANCE;
    }
  }

  public static final class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      // Must match the branches in getItem, because any position outside 0..2 throws.
      return 3;
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment;
      if (position == 0) {
        fragment = HomeFragment.companion.create();
      } else if (position == 1) {
        fragment = ToolsFragment.Companion.newInstance();
      } else if (position == 2) {
        fragment = MeFragment.Factory.create();
      } else {
        throw new IllegalStateException("No fragment can be instantiated for position " + position);
      }
      return fragment;
    }
  }
}
