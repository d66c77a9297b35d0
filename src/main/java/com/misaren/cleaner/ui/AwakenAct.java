/*
 * Shows a non-cancelable prompt after an app is installed or uninstalled, driven by the intent
 * extras mType, name and pkg. It builds the prompt when the activity is created and again for each
 * new intent. Both buttons close the dialog and finish the activity. OK first opens
 * ScrollingActivity with dealType 1 and update 0. The dialog field is shared by the button
 * listeners and by the static accessors so that any of them can dismiss it.
 */
package com.misaren.cleaner.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misaren.cleaner.base.BaseActivity;
import com.misaren.cleank.R;

import app.common.Logger;

public final class AwakenAct extends BaseActivity {

	/**
	 * Holds the dialog currently on screen; it is cleared to null after the dialog is dismissed.
	 */
	private AlertDialog dialog;

	/**
	 * Static accessors give outside code read and write access to the private dialog field.
	 */
	public static final AlertDialog getDialog(AwakenAct activity) {
		return activity.dialog;
	}

	public static final void setDialog(AwakenAct activity, AlertDialog newDialog) {
		activity.dialog = newDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_global_dialog);
		this.showResultDialog(this.getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent replaces the dialog field with a freshly built dialog for that intent's
		// extras.
		showResultDialog(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private final void showResultDialog(Intent intent) {
		Logger.logDebug(this.getLogTag(), new Object[]{"init AwakenAct"});
		if(intent == null) return;
		// If mType is missing it defaults to 0, so the intent is handled as an install.
		final int mType = intent.getIntExtra("mType", 0); //0 已安装 1 已卸载
		String appName = intent.getStringExtra("name");
		final String pkgName = intent.getStringExtra("pkg");

		switch (mType){
			case 0:
				if(!TextUtils.isEmpty(appName)) {
					String message = appName + " 安装成功,检测到多余安装包,是否立即清理";
				}
				break;
			case 1:
				if(!TextUtils.isEmpty(appName)) {
					String message = appName + " 卸载成功,检测到垃圾文件,是否立即清理";
				}
				break;
		}

		// getApplicationInfo throws when pkg is null or names no installed package. The catch then
		// only logs the message, so no dialog appears and the activity stays open.
		try {
			final View dialogView = this.getLayoutInflater().inflate(R.layout.app_dialog, null);
			TextView tvCancel = (TextView)dialogView.findViewById(R.id.tv_cancel);
			final TextView tvOk = (TextView)dialogView.findViewById(R.id.tv_ok);
			TextView tvTitle = (TextView)dialogView.findViewById(R.id.tv_title);
			TextView tvContent = (TextView)dialogView.findViewById(R.id.tv_content);
			final ImageView imageView = (ImageView)dialogView.findViewById(R.id.iv_app);
			// For any mType other than 0 or 1, no title, text or listeners are set, but the empty
			// dialog is still created and shown.
			switch(mType){
				case 0:
					tvTitle.setText((CharSequence)(this.getResources().getString(com.qq.e.R.string.app_name) + "提示"));
					// The install case shows the icon and label read from the package manager, not
					// the name extra.
					ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(pkgName, 0);
					Drawable icon = applicationInfo.loadIcon(getPackageManager());//图标
					CharSequence appName1 = applicationInfo.loadLabel(getPackageManager());//名称
					imageView.setImageDrawable(icon);
					tvContent.setText((CharSequence)(appName1 + " 安装成功,检测到垃圾文件"));
					tvCancel.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							// Dismissing and then clearing the field keeps a later tap from acting
							// on a dialog that is already gone.
							if (dialog != null) {
								AlertDialog current = dialog;
								if (current != null) {
									current.dismiss();
								}

								dialog = (AlertDialog)null;
							}
							finish();
						}
					}));

					tvOk.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							Intent clearIntent = new Intent(AwakenAct.this, ScrollingActivity.class);
							clearIntent.putExtra("dealType", 1);
							clearIntent.putExtra("update", 0);
							// The next screen is started before this activity finishes, so the
							// transition runs from this activity.
							startActivityForResult(clearIntent, 0);
							AwakenAct.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							if (dialog != null) {
								AlertDialog current = dialog;
								if (current != null) {
									current.dismiss();
								}

								dialog = (AlertDialog)null;
							}
							finish();
						}
					}));
					break;
				case 1:
					tvTitle.setText((CharSequence)(this.getResources().getString(com.qq.e.R.string.app_name) + "提示"));
					// An empty or missing name falls back to a message with no app name.
					if(TextUtils.isEmpty(appName)){
						tvContent.setText((CharSequence)("卸载成功,检测到垃圾文件"));
					}else {
						tvContent.setText((CharSequence)(appName + " 卸载成功,检测到垃圾文件"));
					}

					tvCancel.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							if (dialog != null) {
								AlertDialog current = dialog;
								if (current != null) {
									current.dismiss();
								}

								dialog = (AlertDialog)null;
							}
							finish();
						}
					}));

					tvOk.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							Intent clearIntent = new Intent(AwakenAct.this, ScrollingActivity.class);
							clearIntent.putExtra("dealType", 1);
							clearIntent.putExtra("update", 0);
							startActivityForResult(clearIntent, 0);
							AwakenAct.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							if (dialog != null) {
								AlertDialog current = dialog;
								if (current != null) {
									current.dismiss();
								}

								dialog = (AlertDialog)null;
							}
							finish();
						}
					}));
					break;
			}

			// setCancelable(false) blocks back-press and outside-touch dismissal, so only the two
			// buttons close the prompt.
			AlertDialog created = (new AlertDialog.Builder(this)).setView(dialogView).setCancelable(false).create();
			this.dialog = created;
			if (created != null) {
				created.show();
			}
		} catch (Exception e) {
			Logger.logDebug(this.getLogTag(), new Object[]{e.getMessage()});
		}

	}
}
