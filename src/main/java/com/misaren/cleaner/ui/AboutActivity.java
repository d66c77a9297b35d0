/*
 * Shows a static about screen with a toolbar, a version label and two links that open privacy and
 * service pages in WebActivity. onCreate builds both page URLs once, from a base URL returned by
 * EnvC plus the URL-encoded app name. The click listeners capture those URLs. View lookups go
 * through findCachedView, which memoizes findViewById results in a lazily created map. The
 * toolbar's home button finishes the activity.
 */
package com.misaren.cleaner.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.misaren.cleaner.base.BaseActivity;
import com.misaren.cleaner.net.EnvC;
import com.misaren.cleaner.utils.StatusBarUtils;
import com.misaren.cleank.R;

import java.net.URLEncoder;
import java.util.HashMap;

public final class AboutActivity extends BaseActivity {

	/**
	 * Maps view ids to views found by findCachedView; it is created on first lookup.
	 */
	private HashMap viewCache;

	/**
	 * Uses one color for both the status bar and the toolbar background, so the two stay in step.
	 */
	private final void applyThemeColor(int themeColor) {
		StatusBarUtils.setColor(this, themeColor);
		Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
		toolbar.setBackgroundColor(themeColor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// URLEncoder.encode declares a checked exception, so the whole body is wrapped and
		// anything thrown is rethrown unchanged through sneakyThrow.
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_about);
			Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
			this.setSupportActionBar(toolbar);
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}

			ActionBar actionBar1 = this.getSupportActionBar();
			if (actionBar1 != null) {
				actionBar1.setHomeButtonEnabled(true);
			}

			this.applyThemeColor(this.getResources().getColor(R.color.colorPrimary));

			TextView titleView = (TextView)this.findCachedView(R.id.tv_title);
			titleView.setText((CharSequence)this.getResources().getText(R.string.about));
			TextView versionView = (TextView)this.findCachedView(R.id.tv_version);
			// Produces the fixed label "V : 1.0.6"; the text is not read from the package.
			StringBuilder builder = new StringBuilder().append("V : ").append("1.0.6");
			versionView.setText((CharSequence)builder.toString());

			// Encodes the localized app name as UTF-8 so that spaces or non-ASCII characters are
			// safe as the p query parameter.
			String appName = URLEncoder.encode(getResources().getString(R.string.app_name), "utf-8");

			builder = new StringBuilder();
			// Appends the path and the encoded name to the base URL returned by urlFromJNI(4).
			final String privacyUrl = builder.append(EnvC.Companion.getInstance().urlFromJNI(4) + "law/privacy/?p=").append(appName).toString();

			builder = new StringBuilder();
			final String serviceUrl = builder.append(EnvC.Companion.getInstance().urlFromJNI(4) + "law/privacy/service3.html?p=").append(appName).toString();

			((TextView)AboutActivity.this.findCachedView(R.id.tv_privacy)).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
				@Override
				public final void onClick(View clicked) {
					// Both links start WebActivity the same way and differ only in the URL set as
					// the intent data.
					Intent intent = new Intent(AboutActivity.this, WebActivity.class);
					intent.setData(Uri.parse(privacyUrl));
					intent.putExtra("noAD", true);
					intent.putExtra("toHome", false);
					AboutActivity.this.startActivity(intent);
					AboutActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}));

			((TextView)AboutActivity.this.findCachedView(R.id.tv_service)).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
				@Override
				public final void onClick(View clicked) {
					Intent intent = new Intent(AboutActivity.this, WebActivity.class);
					intent.setData(Uri.parse(serviceUrl));
					intent.putExtra("noAD", true);
					intent.putExtra("toHome", false);
					AboutActivity.this.startActivity(intent);
					AboutActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null item or any other id falls through to the superclass, which then decides the
		// result.
		if (item != null && item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A miss calls findViewById and stores the result. A null result is stored too, but get then
	 * returns null again, so a missing id is looked up afresh on every call.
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

	// Rethrows any throwable unchanged, including checked exceptions, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
