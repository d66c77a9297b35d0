/*
 * Dialog with an exit button that also promotes one tool and shows a native ad. onCreate sizes the
 * window, starts loading the ad, picks a random tool id from ExitAdState, and wires the views to
 * ExitActionListener codes. When the loader delivers an ad, NativeAdLoadedListener calls
 * bindNativeAd, which destroys the ad held in the shared AdManager.nativeAd slot and stores and
 * shows the new one. Load failures are only logged by NativeAdFailureListener. onStart records the
 * current time in ExitAdState each time the dialog is shown.
 */
package app.clean.scan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.common.Logger;
import app.common.TimeUtils;
import app.state.ExitAdState;
import app.state.ViewIds;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.misaren.cleank.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;

public final class ExitDialog
  extends Dialog
{
  /**
   * Log tag, also used by NativeAdFailureListener and VideoStatusCallbacks.
   */
  public static final String TAG = ExitDialog.class.getSimpleName();
  /**
   * Callback run by ExitActionListener code 8 after the dialog is dismissed; the constructor
   * rejects null.
   */
  public final Function0<Unit> exitListener;
  
  public ExitDialog(Context context, Function0<Unit> exitListener)
  {
    super(context, R.style.AppTheme_ExitDialog_Material);
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    if (exitListener == null)
    {
      Intrinsics.checkNotNullParameter(exitListener, "exit");
      throw null;
    }
    this.exitListener = exitListener;
  }
  
  /**
   * Reached from the ad loader's callback through access$bindNativeAd. It looks up ad_media and
   * ad_view, so the content view set in onCreate must already be in place.
   */
  public final void bindNativeAd(UnifiedNativeAd nativeAd)
  {
    // release the previously shown ad before keeping the new one
    UnifiedNativeAd previousAd = AdManager.nativeAd;
    // Only one native ad is kept app-wide: the previous one is destroyed before the slot is
    // overwritten, so a later load replaces the earlier ad.
    if (previousAd != null) {
      previousAd.destroy();
    }
    AdManager.nativeAd = nativeAd;
    MediaView mediaView = (MediaView)findViewById(R.id.ad_media);
    Intrinsics.checkNotNullExpressionValue(mediaView, "mediaView");
    // The media view is made visible (0) and registered with the ad view before setNativeAd, so
    // the ad can place its media there.
    mediaView.setVisibility(0);
    UnifiedNativeAdView adView = (UnifiedNativeAdView)findViewById(ViewIds.ad_view);
    Intrinsics.checkNotNullExpressionValue(adView, "ad_view");
    adView.setMediaView(mediaView);
    ((UnifiedNativeAdView)findViewById(ViewIds.ad_view)).setNativeAd(nativeAd);
    VideoController videoController = nativeAd.getVideoController();
    // For a video ad, the aspect ratio is logged to two decimals (for example, 1.7777 becomes
    // "1.78:1"), and VideoStatusCallbacks is attached to log when playback ends. Without video,
    // only a status line is logged.
    if (videoController.hasVideoContent())
    {
      String tag = TAG;
      Object[] logArgs = new Object[1];
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
      Object[] formatArgs = new Object[1];
      Intrinsics.checkNotNullExpressionValue(videoController, "vc");
      formatArgs[0] = videoController.getAspectRatio();
      String message = String.format(locale, "Video status: Ad contains a %.2f:1 video asset.", Arrays.copyOf(formatArgs, formatArgs.length));
      Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(locale, format, *args)");
      logArgs[0] = message;
      Logger.logError(tag, logArgs);
      videoController.setVideoLifecycleCallbacks(new VideoStatusCallbacks());
    }
    else
    {
      Logger.logError(TAG, new Object[] { "Video status: Ad does not contain a video asset." });
    }
  }
  
  /**
   * Static bridge that lets NativeAdLoadedListener reach bindNativeAd.
   */
  public static final void access$bindNativeAd(ExitDialog dialog, UnifiedNativeAd nativeAd)
  {
    dialog.bindNativeAd(nativeAd);
  }
  
  @Override
  public void dismiss()
  {
    super.dismiss();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_exit);
    Window window = getWindow();
    if (window != null) {
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and is as
      // tall as its content. If the window is null, the theme's size stays.
      window.setLayout(-1, -2);
    }
    AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    // A loaded ad goes to bindNativeAd through NativeAdLoadedListener; failures go to
    // NativeAdFailureListener, which only logs. Default video options are requested.
    builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
    VideoOptions videoOptions = new VideoOptions.Builder().build();
    builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
    builder.withAdListener(new NativeAdFailureListener()).build().loadAd(new AdRequest.Builder().build());
    List<Integer> toolIds = ExitAdState.getInstance().toolIds;
    Random random = Random.Default;
    if (toolIds == null)
    {
      Intrinsics.checkNotNullParameter(toolIds, "$this$random");
      throw null;
    }
    if (random == null)
    {
      Intrinsics.checkNotNullParameter(random, "random");
      throw null;
    }
    // The tool list must not be empty: an empty list throws NoSuchElementException before any text
    // is set.
    if (toolIds.isEmpty()) {
      throw new NoSuchElementException("Collection is empty.");
    }
    // A uniformly random element is picked; with three ids, for example, nextInt(3) gives index 0,
    // 1 or 2. The element is a string resource id, used both as the title text and as the switch
    // key below.
    int titleRes = ((Number)toolIds.get(random.nextInt(toolIds.size()))).intValue();
    TextView titleView = (TextView)findViewById(ViewIds.tv_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "tv_title");
    titleView.setText(getContext().getString(titleRes));
    ImageView iconView;
    int iconRes;
    // Each known tool sets the button label, tip text, icon and the ExitActionListener code that
    // opens it. An id not listed here leaves those views at their layout defaults and the action
    // button without a listener.
    switch (titleRes)
    {
    case R.string.battery_saver: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.power_saving);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.battery_saver_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(5, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_tool_battery;
      iconView.setImageResource(iconRes);
      break;
    case R.string.clean: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.clean);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.storage_cleaner_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(0, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_tool_clean;
      iconView.setImageResource(iconRes);
      break;
    case R.string.clean_big_files: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.scan);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.clean_big_files_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(4, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_tool_file;
      iconView.setImageResource(iconRes);
      break;
    case R.string.cpu_cooler: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.cool_down);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.cpu_cooler_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(2, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_tool_cpu;
      iconView.setImageResource(iconRes);
      break;
    case R.string.manage_apps: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.manage);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.manage_app_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(3, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_tool_app;
      iconView.setImageResource(iconRes);
      break;
    case R.string.phone_boost: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.boost);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.phone_boost_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(1, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_home_rocket;
      iconView.setImageResource(iconRes);
      break;
    case R.string.speed_boost: 
      ((Button)findViewById(ViewIds.btn_action)).setText(R.string.boost);
      ((TextView)findViewById(ViewIds.tv_text)).setText(R.string.phone_boost_tip);
      ((Button)findViewById(ViewIds.btn_action)).setOnClickListener(new ExitActionListener(6, this));
      iconView = (ImageView)findViewById(ViewIds.iv_icon);
      iconRes = R.drawable.ic_tool_speed;
      iconView.setImageResource(iconRes);
      break;
    default: 
      break;
    }
    ((ImageView)findViewById(ViewIds.iv_close)).setOnClickListener(new ExitActionListener(7, this));
    ((Button)findViewById(ViewIds.btn_exit)).setOnClickListener(new ExitActionListener(8, this));
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Runs on every show, not only the first, so the stored exit ad time is that of the latest
    // display.
    ExitAdState.getInstance().setExitAdTime(TimeUtils.currentTime());
  }
}
