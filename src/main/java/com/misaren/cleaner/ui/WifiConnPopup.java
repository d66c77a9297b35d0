/*
 * Shows a full-screen progress popup for connecting to one Wi-Fi network. The popup starts the
 * connection attempt as soon as it is created. Outside code then reports progress through
 * updateState, which ignores reports for other SSIDs. State 0 shows the connecting animation, 1
 * shows success and closes after one second, and 2 shows the retry and positive buttons. Retry
 * reconnects with the same stored arguments. The positive button opens a WifiAddPopup for the same
 * SSID and cipher. Every view field is null until onCreate runs, so each use of one is
 * null-checked.
 */
package com.misaren.cleaner.ui;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.widget.LoadingView;
import com.misaren.cleaner.widget.SignalLoadingView;
import com.misaren.cleaner.wifi.WifiCipher;
import com.misaren.cleaner.wifi.WifiUtil;
import com.misaren.cleank.R;

/**
 * Holds the target SSID, its cipher and the configuration passed in. updateState compares incoming
 * events against this SSID.
 */
public final class WifiConnPopup extends FullScreenPopupView {
    private Context mContext;
    private WifiUtil wifiUtil;
    private final String ssid;
    private final WifiCipher cipherType;
    /**
     * Passed unchanged to connect, both on creation and on every retry.
     */
    private final WifiConfiguration tempConfig;
    private TextView titleView;
    private LoadingView loadingView;

    public final Context getMContext() {
        return this.mContext;
    }

    public final WifiUtil getWifiUtil() {
        return this.wifiUtil;
    }

    public final String getSsid() {
        return this.ssid;
    }

    public final WifiCipher getWifiCipherType() {
        return this.cipherType;
    }

    public final WifiConfiguration getTempConfig() {
        return this.tempConfig;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final void setWifiUtil(WifiUtil util) {
        this.wifiUtil = util;
    }

    /**
     * Only stores the arguments. No views are touched and no connection starts until onCreate.
     */
    public WifiConnPopup(Context mContext, WifiUtil wifiUtil, String ssid, WifiCipher wifiCipherType, WifiConfiguration configuration) {
        super(mContext);
        this.mContext = mContext;
        this.wifiUtil = wifiUtil;
        this.ssid = ssid;
        this.cipherType = wifiCipherType;
        this.tempConfig = configuration;
    }

    @Override
    protected void onCreate() {
        // Views are looked up here. Before this point, updateTitle and updateState see null fields
        // and do nothing to the UI.
        this.titleView = this.findViewById(R.id.tv_title);
        this.loadingView = (LoadingView)this.findViewById(R.id.lv_state);
        this.positiveButton = (Button)this.findViewById(R.id.btn_np);
        this.closeLayout = (LinearLayout)this.findViewById(R.id.ll_close);
        this.retryButton = (Button)this.findViewById(R.id.btn_ret);
        this.tipsView = (TextView)this.findViewById(R.id.tv_tips);
        this.signalLoading = (SignalLoadingView)this.findViewById(R.id.slv_loading);
        this.tipsDetailView = (TextView)this.findViewById(R.id.tv_tips_d);
        Button retry = this.retryButton;
        if (retry != null) {
            // 8 is View.GONE. The retry button stays hidden until a state-2 update makes it
            // visible.
            retry.setVisibility(8);
        }

        LinearLayout close = this.closeLayout;
        if (close != null) {
            close.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    WifiConnPopup.this.dismiss();
                }
            }));
        }

        TextView tips = this.tipsView;
        if (tips != null) {
            tips.setText((CharSequence)this.ssid);
        }


        // The connection attempt starts as soon as the popup is created, with an empty password
        // string. Its progress comes back only through updateState.
        this.wifiUtil.connect(this.ssid,this.tempConfig,this.cipherType,"");
        Button positive = this.positiveButton;
        if (positive != null) {
            positive.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(it.getContext());
                    // The new popup is destroyed when dismissed and cannot be closed by touching
                    // outside it.
                    builder.isDestroyOnDismiss(true);
                    builder.dismissOnTouchOutside(Boolean.valueOf(false));
                    final Context context = it.getContext();
                    // The new popup gets this popup's SSID and cipher but not tempConfig. asCustom
                    // registers it with the builder, and show displays it.
                    BasePopupView popup = (BasePopupView)(new WifiAddPopup(context, WifiConnPopup.this.getWifiUtil(), WifiConnPopup.this.getSsid(), WifiConnPopup.this.getWifiCipherType()));
                    builder.asCustom(popup);
                    popup.show();
                }
            }));
        }

        retry = this.retryButton;
        if (retry != null) {
            retry.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    WifiUtil util = WifiConnPopup.this.getWifiUtil();
                    // Retry repeats the original connect call with the same SSID, configuration,
                    // cipher and empty password. A following state-0 update hides the retry button
                    // again.
                    util.connect(WifiConnPopup.this.getSsid(),WifiConnPopup.this.getTempConfig(),WifiConnPopup.this.getWifiCipherType(),"");
                }
            }));
        }

    }

    /**
     * The layout inflated for the full-screen content. onCreate expects the ids it looks up to
     * come from this layout.
     */
    protected int getImplLayoutId() {
        return R.layout.activity_wifi_conn;
    }

    @Override
    protected void onShow() {}

    private LinearLayout closeLayout;
    private TextView tipsDetailView;
    private Button positiveButton;
    private Button retryButton;
    private TextView tipsView;
    private SignalLoadingView signalLoading;

    /**
     * Does nothing if called before onCreate has found the title view.
     */
    public final void updateTitle(String text) {
        TextView title = this.titleView;
        if (title != null) {
            title.setText((CharSequence)text);
        }

    }

    /**
     * Updates apply only when currentSsid equals this popup's SSID. For example, a popup for "A"
     * ignores an update for "B", title included. Visibility values are 0 for VISIBLE, 4 for
     * INVISIBLE and 8 for GONE.
     */
    public final void updateState(String title, int state, String currentSsid) {
        if (this.ssid.equals(currentSsid)) {
            this.updateTitle(title);
            switch(state) {
                case 0:
                    Button button = this.retryButton;
                    if (button != null) {
                        button.setVisibility(8);
                    }

                    button = this.positiveButton;
                    if (button != null) {
                        // INVISIBLE rather than GONE keeps the button's space, so the layout does
                        // not shift between states.
                        button.setVisibility(4);
                    }

                    SignalLoadingView signal = this.signalLoading;
                    if (signal != null) {
                        // The signal animation resumes while connecting and is paused by the
                        // success and failure states.
                        signal.resumeAnimation();
                    }

                    View loading = this.loadingView;
                    if (loading != null) {
                        loading.setVisibility(0);
                    }

                    TextView connectingTips = this.tipsDetailView;
                    if (connectingTips != null) {
                        connectingTips.setText("正在建立连接");
                    }
                    break;
                case 1:
                    button = this.retryButton;
                    if (button != null) {
                        button.setVisibility(8);
                    }

                    button = this.positiveButton;
                    if (button != null) {
                        button.setVisibility(4);
                    }

                    loading = this.loadingView;
                    if (loading != null) {
                        loading.setVisibility(4);
                    }

                    TextView successTips = this.tipsDetailView;
                    if (successTips != null) {
                        successTips.setText("连接成功");
                    }

                    signal = this.signalLoading;
                    if (signal != null) {
                        signal.pauseAnimation();
                    }

                    button = this.positiveButton;
                    if (button != null) {
                        // The dismiss is posted on the now invisible positive button and runs 1000
                        // ms later. If that button was never found, the popup stays open.
                        button.postDelayed((Runnable)(new Runnable() {
                            public final void run() {
                                WifiConnPopup.this.dismiss();
                            }
                        }), 1000L);
                    }
                    break;
                // Failure shows both the retry and the new-password button, hides the loading view
                // and pauses the animation.
                case 2:
                    button = this.retryButton;
                    if (button != null) {
                        button.setVisibility(0);
                    }

                    button = this.positiveButton;
                    if (button != null) {
                        button.setVisibility(0);
                    }

                    loading = this.loadingView;
                    if (loading != null) {
                        loading.setVisibility(4);
                    }

                    TextView failureTips = this.tipsDetailView;
                    if (failureTips != null) {
                        failureTips.setText("建议使用新密码连接");
                    }

                    signal = this.signalLoading;
                    if (signal != null) {
                        signal.pauseAnimation();
                    }
                    break;
                // Any other state only changes the title, which was already applied above.
                default:
                    break;
            }

        }
    }
}
