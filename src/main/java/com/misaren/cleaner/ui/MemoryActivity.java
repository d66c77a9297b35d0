/*
 * Fills a device-info screen with the model, manufacturer, IMEI, root status, OS release, and the
 * total and free space of external storage. onCreate sets the layout and calls setupDeviceInfo.
 * That method sets up the toolbar, fills the text fields, and then calls the two storage helpers.
 * Both helpers read StatFs for the external storage directory, divide bytes by 2^30, and show GiB
 * to two decimals. All view access goes through findCachedView.
 */
package com.misaren.cleaner.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.misaren.cleaner.base.BaseActivity;
import com.misaren.cleaner.utils.StatusBarUtils;
import com.misaren.cleank.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public final class MemoryActivity extends BaseActivity {
	/**
	 * Lazily created map from view id to view, used by findCachedView.
	 */
	private HashMap viewCache;

	private final void applyThemeColor(int themeColor) {
		StatusBarUtils.setColor(this, themeColor);
		Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
		toolbar.setBackgroundColor(themeColor);
	}

	/**
	 * Despite its name, this shows free external storage. For example, 32212254720 free bytes /
	 * 1073741824 gives "30.00".
	 */
	private final void isWindowTranslucent() {
		File savedPath = Environment.getExternalStorageDirectory();
		String path = savedPath.getPath();
		StatFs statFs = new StatFs(path);
		float availableBytes = 0.0F;
		// getFreeBytes needs API 18. Below that the value stays 0 and "0.00" is shown without a
		// toast, unlike showTotalStorage.
		if (Build.VERSION.SDK_INT >= 18) {
			availableBytes = (float)statFs.getFreeBytes() / 1.0737418E9F;
		}

		// The pattern "0.00" always shows two decimals, so 0 appears as "0.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		TextView freeView = (TextView)this.findCachedView(R.id.detial_free);
		freeView.setText((CharSequence)decimalFormat.format((double)availableBytes));
	}

	private final void showTotalStorage() {
		File savedPath = Environment.getExternalStorageDirectory();
		String path = savedPath.getPath();
		StatFs statFs = new StatFs(path);
		float totalBytes = 0.0F;
		if (Build.VERSION.SDK_INT >= 18) {
			// 1.0737418E9F is 2^30 as a float, so the result is in GiB.
			totalBytes = (float)statFs.getTotalBytes() / 1.0737418E9F;
		} else {
			// On API levels below 18, the user is warned and the total shows "0.00".
			Toast.makeText(this, "您的手机版本太低，暂时不支持内存查询", Toast.LENGTH_SHORT).show();
		}

		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		TextView totalView = (TextView)this.findCachedView(R.id.detial_total);
		totalView.setText((CharSequence)decimalFormat.format((double)totalBytes));
	}

	private final void setupDeviceInfo() {
		Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		applyThemeColor(getResources().getColor(R.color.colorPrimary));
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		ActionBar actionBar1 = this.getSupportActionBar();
		if (actionBar1 != null) {
			actionBar1.setHomeButtonEnabled(true);
		}

		// Device details come from the utilcode library's DeviceUtils and PhoneUtils helpers.
		String model = com.blankj.utilcode.utils.DeviceUtils.getModel();
		String manufacturer = com.blankj.utilcode.utils.DeviceUtils.getManufacturer();
		boolean rooted = com.blankj.utilcode.utils.DeviceUtils.isDeviceRooted();
		String imei = com.blankj.utilcode.utils.PhoneUtils.getIMEI(this);
		TextView infoView = (TextView)this.findCachedView(R.id.detial_model);
		infoView.setText((CharSequence)model);
		infoView = (TextView)this.findCachedView(R.id.detial_factory);
		infoView.setText((CharSequence)manufacturer);
		infoView = (TextView)this.findCachedView(R.id.detial_imei);
		infoView.setText((CharSequence)imei);
		// The two branches differ only in the text shown for the root result.
		if (rooted) {
			TextView rootView = (TextView)this.findCachedView(R.id.detial_root);
			rootView.setText((CharSequence) "你的设备已Root");
		} else {
			TextView rootView = (TextView)this.findCachedView(R.id.detial_root);
			rootView.setText((CharSequence) "您的设备未Root");
		}

		infoView = (TextView)this.findCachedView(R.id.detial_version);
		infoView.setText((CharSequence) Build.VERSION.RELEASE);
		// The storage figures are filled in last, after the toolbar and text fields have been set.
		this.showTotalStorage();
		this.isWindowTranslucent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_memory);

		this.setupDeviceInfo();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null && item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A miss calls findViewById and stores the result. A null result is stored too, but it reads
	 * back as a miss, so that id is looked up again on every call.
	 */
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}
}
