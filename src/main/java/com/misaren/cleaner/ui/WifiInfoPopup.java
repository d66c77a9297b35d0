/*
 * Shows a centered popup with the details of one Wi-Fi network, taken from a WifiConnectInfo. The
 * signal level and SSID are always shown. The rest depends on whether that network is connected.
 * When connected, the popup shows the IP and the live link speed from WifiUtil, and the action
 * button forgets the network after a confirmation dialog. When not connected, it shows the cipher
 * name and hides the card and the IP row. The MAC row is hidden in both cases.
 */
package com.misaren.cleaner.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lxj.xpopup.core.CenterPopupView;
import com.misaren.cleaner.wifi.WifiUtil;
import com.misaren.cleaner.wifi.model.WifiConnectInfo;
import com.misaren.cleank.R;

public final class WifiInfoPopup extends CenterPopupView {
    private Context mContext;
    private WifiUtil wifiUtil;

    public final Context getMContext() {
        return this.mContext;
    }

    public final WifiUtil getWifiUtil() {
        return this.wifiUtil;
    }

    /**
     * Returns the network details given to the constructor. They cannot change after construction.
     */
    public final WifiConnectInfo getWifiDetal() {
        return this.wifiDetal;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final void setWifiUtil(WifiUtil util) {
        this.wifiUtil = util;
    }

    /**
     * Only stores the arguments. Views are bound in onCreate.
     */
    public WifiInfoPopup(Context mContext, WifiUtil wifiUtil, WifiConnectInfo wifiDetal) {
        super(mContext);
        this.mContext = mContext;
        this.wifiUtil = wifiUtil;
        this.wifiDetal = wifiDetal;
    }

    private final WifiConnectInfo wifiDetal;
    private TextView levelView;
    private TextView securityView;
    private TextView nameView;
    private TextView actionView;
    private TextView ipView;
    private TextView speedView;
    private RelativeLayout ipLayout;
    private RelativeLayout macLayout;
    private CardView cardView;

    @Override
    protected void onCreate() {
        this.levelView = (TextView)this.findViewById(R.id.tv_wifi_level);
        this.securityView = (TextView)this.findViewById(R.id.tv_wifi_sec);
        this.nameView = (TextView)this.findViewById(R.id.tv_wifi_name);
        this.actionView = (TextView)this.findViewById(R.id.btn_action);
        this.ipView = (TextView)this.findViewById(R.id.tv_wifi_ip);
        this.speedView = (TextView)this.findViewById(R.id.tv_speed);
        this.ipLayout = (RelativeLayout)this.findViewById(R.id.rl_ip);
        this.macLayout = (RelativeLayout)this.findViewById(R.id.rl_mac);
        this.cardView = (CardView)this.findViewById(R.id.cv);

        TextView textView = this.levelView;
        if (textView != null) {
            // The level is shown as the raw number from WifiConnectInfo. String.valueOf avoids
            // setText(int) treating it as a resource id.
            textView.setText((CharSequence)String.valueOf(this.wifiDetal.getLevel()));
        }

        textView = this.nameView;
        if (textView != null) {
            textView.setText((CharSequence)this.wifiDetal.getSsid());
        }

        // Chooses between the connected layout, with IP, speed and forget action, and the
        // unconnected layout, which shows the cipher.
        if (this.wifiDetal.isConnected()){
            textView = this.actionView;
            if (textView != null) {
                textView.setText((CharSequence)"忘记wifi");
            }

            textView = this.ipView;
            if (textView != null) {
                textView.setText((CharSequence)this.wifiDetal.getIpAddress());
            }

            RelativeLayout layout = this.ipLayout;
            if (layout != null) {
                layout.setVisibility(0);
            }

            CardView card = this.cardView;
            if (card != null) {
                card.setVisibility(0);
            }

            textView = this.speedView;
            if (textView != null) {
                // In this branch speedView shows only its label, and securityView below is filled
                // with the link speed value.
                textView.setText((CharSequence)"连接速度");
            }

            textView = this.securityView;
            if (textView != null) {
                StringBuilder builder = new StringBuilder();
                // The speed comes from the current connection's WifiInfo, not from wifiDetal. For
                // example, 72 gives "72 Mbps". If info is null, StringBuilder appends the text
                // "null", giving "null Mbps".
                WifiInfo info = this.wifiUtil.getConnectionState().getWifiInfo();
                String linkSpeed = null;
                if (info != null) {
                    linkSpeed = String.valueOf(info.getLinkSpeed());
                }

                builder = builder.append(linkSpeed);
                String unit = " Mbps";
                textView.setText((CharSequence)builder.append(unit).toString());
            }

            layout = this.macLayout;
            if (layout != null) {
                // The MAC row is hidden in both branches.
                layout.setVisibility(8);
            }

            textView = this.actionView;
            if (textView != null) {
                textView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                    public final void onClick(View it) {
                        Context context = WifiInfoPopup.this.getMContext();
                        (new com.lxj.xpopup.XPopup.Builder(context)).asConfirm((CharSequence)"忘记网络", (CharSequence)("忘记 " + WifiInfoPopup.this.getWifiDetal().getSsid() + " 的配置，并断开连接"), (CharSequence)"再想想", (CharSequence)"确认忘记", (com.lxj.xpopup.interfaces.OnConfirmListener)(new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            public final void onConfirm() {
                                // Forgets the network by SSID only after the user confirms, then
                                // closes this popup.
                                WifiInfoPopup.this.getWifiUtil().forget(WifiInfoPopup.this.getWifiDetal().getSsid());
                                WifiInfoPopup.this.dismiss();
                            }
                        }), null, false).bindLayout(R.layout.ios_dialog).show();
                    }
                }));
            }
        }else{

            // Only no password, WEP and WPA set a label. Any other cipher value leaves the
            // security text as the layout defines it.
            switch(this.wifiDetal.getCipherType()) {
                case WIFICIPHER_NOPASS:
                    textView = this.securityView;
                    if (textView != null) {
                        textView.setText((CharSequence)"无");
                    }
                    break;
                case WIFICIPHER_WEP:
                    textView = this.securityView;
                    if (textView != null) {
                        textView.setText((CharSequence)"WEP");
                    }
                    break;
                case WIFICIPHER_WPA:
                    textView = this.securityView;
                    if (textView != null) {
                        textView.setText((CharSequence)"WPA");
                    }
                    break;
                default:break;
            }
            // Without a connection there is no IP or speed to show, so the card and the IP row are
            // hidden.
            CardView card = this.cardView;
            if (card != null) {
                card.setVisibility(8);
            }

            RelativeLayout layout = this.ipLayout;
            if (layout != null) {
                layout.setVisibility(8);
            }

            layout = this.macLayout;
            if (layout != null) {
                layout.setVisibility(8);
            }
        }

    }

    /**
     * The layout inflated as the popup content. It supplies every id that onCreate looks up.
     */
    protected int getImplLayoutId() {
        return R.layout.wifi_detal;
    }

    @Override
    protected void onShow() {}
}
