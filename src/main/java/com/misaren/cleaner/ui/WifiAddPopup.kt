/*
 * A centred popup either adds a Wi-Fi network, where the user types a name and picks a security
 * type, or connects to a network whose name and security were passed in. An empty ssid selects add
 * mode. Any other value selects connect mode, where the name is shown but locked and the security
 * type can't be changed. Both modes share the sec field. It decides whether the password field
 * shows and which cipher the connect button passes to wfManger.addNetwork.
 */
package com.misaren.cleaner.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.lxj.xpopup.core.CenterPopupView
import com.misaren.cleaner.wifi.WifiCipher
import com.misaren.cleaner.wifi.WifiUtil
import com.misaren.cleank.R

class WifiAddPopup : CenterPopupView {
	var mContext: Context
	var wfManger: WifiUtil
	var ssid: String
	var sec: WifiCipher
	private var ssidEdit: EditText? = null
	private var passEdit: EditText? = null
	private var connectButton: Button? = null
	private var secText: TextView? = null
	private var titleText: TextView? = null
	private var secLayout: RelativeLayout? = null
	private var rightImage: ImageView? = null


	/**
	 * The ssid and sec chosen here set the popup's mode and starting security before onCreate
	 * runs.
	 */
	constructor(mContext: Context, wfManger: WifiUtil, ssid: String = "", sec: WifiCipher = WifiCipher.WIFICIPHER_NOPASS) : super(mContext) {
		this.mContext = mContext
		this.wfManger = wfManger
		this.ssid = ssid
		this.sec = sec
	}

	override fun onCreate() {
		ssidEdit = findViewById(R.id.et_ssid)
		passEdit = findViewById(R.id.et_pass)
		connectButton = findViewById(R.id.btn_conn)
		secText = findViewById(R.id.tv_sec)
		titleText = findViewById(R.id.tv_title)
		secLayout = findViewById(R.id.rl_sec)
		rightImage = findViewById(R.id.iv_right)
		// Hidden by default, to match the no-password starting state. Only the security picker or
		// a WEP/WPA sec in connect mode reveals it.
		passEdit?.visibility = View.GONE
		if (TextUtils.isEmpty(ssid)) {
			titleText?.text = "添加网络"
			secLayout?.setOnClickListener(object : View.OnClickListener {
				// The last picked index, given back to the list so that reopening it highlights
				// the current choice. It starts at 0, the "无" entry.
				var selected: Int = 0
				override fun onClick(v: View?) {
					com.lxj.xpopup.XPopup.Builder(context)
							.asCenterList("安全性", arrayOf("无", "WEP", "WPA/WPA2"), null, selected
					) { position, text ->
						when (position) {
							// Positions follow the array order above. Changing sec here is what
							// the connect listener later reads.
							0 -> {
								sec = WifiCipher.WIFICIPHER_NOPASS
								passEdit?.visibility = View.GONE
							}
							1 -> {
								sec = WifiCipher.WIFICIPHER_WEP
								passEdit?.visibility = View.VISIBLE
							}
							2 -> {
								sec = WifiCipher.WIFICIPHER_WPA
								passEdit?.visibility = View.VISIBLE
							}
						}
						secText?.text = text
						selected = position
					}.show()
				}
			})
		} else {
			// No click listener is set on secLayout in this branch, so the arrow is hidden and the
			// security type stays fixed.
			rightImage?.visibility = View.INVISIBLE
			titleText?.text = "连接WiFi"
			ssidEdit?.setText(ssid)
			ssidEdit?.isEnabled = false
			when (sec) {
				WifiCipher.WIFICIPHER_NOPASS -> {
					secText?.text = "无"
					passEdit?.visibility = View.GONE
				}
				WifiCipher.WIFICIPHER_WPA -> {
					secText?.text = "WPA/WPA2"
					passEdit?.visibility = View.VISIBLE
				}
				WifiCipher.WIFICIPHER_WEP -> {
					secText?.text = "WEP"
					passEdit?.visibility = View.VISIBLE
				}
				else -> {
				}
			}
		}
		connectButton?.setOnClickListener(View.OnClickListener {
			// The name is trimmed, so a name made only of spaces counts as empty and is rejected.
			val name = ssidEdit?.text?.trim()
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(mContext, "请输入wifi名称", Toast.LENGTH_SHORT).show()
				return@OnClickListener
			}
			// Comparing by identity works because enum constants are single instances.
			if (sec === WifiCipher.WIFICIPHER_NOPASS) {
				// An open network gets an empty password, and the popup closes without a toast.
				wfManger.addNetwork(ssidEdit?.text?.trim().toString(), null, WifiCipher.WIFICIPHER_NOPASS, "")
				dismiss()
			} else {
				// The password is checked after trimming, and the trimmed text is what gets passed
				// on. For example, "  abc " is sent as "abc".
				val password = passEdit?.text.toString()
				if (TextUtils.isEmpty(password.trim())) {
					Toast.makeText(mContext, "请输入wifi密码", Toast.LENGTH_SHORT).show()
					return@OnClickListener
				}
				wfManger.addNetwork(ssidEdit?.text?.trim().toString(),
						null, sec, passEdit?.text?.trim().toString())
				Toast.makeText(mContext, """正在连接${ssidEdit?.text?.trim()}""", Toast.LENGTH_SHORT).show()
				dismiss()
			}
		})
	}

	override fun onShow() {
	}

	override fun getImplLayoutId(): Int {
		return R.layout.dialog_conn_wifi
	}
}
