/*
 * Dialog that shows one ApkItem. onCreate inflates the layout, asks the item for its AppInfo with
 * the dialog's context, fills in the icon, label, package and version, and shows either an install
 * or an uninstall button. The shown button gets an ApkActionListener bound to this dialog, which
 * later reads the apk field and calls install or uninstall on it.
 */
package app.clean.scan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.state.ViewIds;

import com.misaren.clean.model.ApkItem;
import com.misaren.cleank.R;

import kotlin.jvm.internal.Intrinsics;

public final class ApkInfoDialog
  extends Dialog
{
  /**
   * Item shown and acted on; ApkActionListener reads it directly when a button is clicked.
   */
  public final ApkItem apk;
  
  public ApkInfoDialog(Context context, ApkItem apk)
  {
    super(context);
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    if (apk == null)
    {
      Intrinsics.checkNotNullParameter(apk, "apk");
      throw null;
    }
    this.apk = apk;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_apk_info);
    ApkItem apk = this.apk;
    Context context = getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    // When loadAppInfo returns null, every view keeps its layout default and neither button gets a
    // listener, so the dialog offers no action.
    ApkItem.AppInfo info = apk.loadAppInfo(context);
    if (info != null)
    {
      ((ImageView)findViewById(ViewIds.iv_logo)).setImageDrawable(info.icon);
      TextView nameView = (TextView)findViewById(ViewIds.tv_name);
      Intrinsics.checkNotNullExpressionValue(nameView, "tv_name");
      nameView.setText(info.label);
      TextView packageView = (TextView)findViewById(ViewIds.tv_app_package);
      Intrinsics.checkNotNullExpressionValue(packageView, "tv_app_package");
      packageView.setText(info.packageName);
      TextView versionView = (TextView)findViewById(ViewIds.tv_apk_version);
      Intrinsics.checkNotNullExpressionValue(versionView, "tv_apk_version");
      // The version name is the single argument of the app_version format string.
      versionView.setText(getContext().getString(R.string.app_version, info.versionName));
      Button button;
      ApkActionListener listener;
      // Visibility 8 is GONE and 0 is VISIBLE. An installed app shows only the uninstall button,
      // wired to action 0; otherwise only the install button shows, wired to action 1.
      if (info.installed)
      {
        Button installButton = (Button)findViewById(ViewIds.btn_install);
        Intrinsics.checkNotNullExpressionValue(installButton, "btn_install");
        installButton.setVisibility(8);
        Button uninstallButton = (Button)findViewById(ViewIds.btn_uninstall);
        Intrinsics.checkNotNullExpressionValue(uninstallButton, "btn_uninstall");
        uninstallButton.setVisibility(0);
        button = (Button)findViewById(ViewIds.btn_uninstall);
        listener = new ApkActionListener(0, this);
      }
      else
      {
        Button installButton = (Button)findViewById(ViewIds.btn_install);
        Intrinsics.checkNotNullExpressionValue(installButton, "btn_install");
        installButton.setVisibility(0);
        Button uninstallButton = (Button)findViewById(ViewIds.btn_uninstall);
        Intrinsics.checkNotNullExpressionValue(uninstallButton, "btn_uninstall");
        uninstallButton.setVisibility(8);
        button = (Button)findViewById(ViewIds.btn_install);
        listener = new ApkActionListener(1, this);
      }
      button.setOnClickListener(listener);
    }
  }
}
