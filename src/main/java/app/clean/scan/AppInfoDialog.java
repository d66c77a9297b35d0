/*
 * Dialog that shows an AppModel: onCreate fills in the logo, name, package, version and first
 * install time from the model, loading the icon with the dialog's context.
 */
package app.clean.scan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.TimeUtils;
import app.model.AppModel;
import app.state.ViewIds;

import com.misaren.cleank.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoDialog
  extends Dialog
{
  /**
   * Model displayed; it is set once in the constructor and only read in onCreate.
   */
  public final AppModel app;
  
  public AppInfoDialog(Context context, AppModel app)
  {
    super(context);
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    if (app == null)
    {
      Intrinsics.checkNotNullParameter(app, "app");
      throw null;
    }
    this.app = app;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_app_model);
    ImageView logoView = (ImageView)findViewById(ViewIds.iv_logo);
    AppModel app = this.app;
    Context context = getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    logoView.setImageDrawable(app.loadIcon(context));
    TextView nameView = (TextView)findViewById(ViewIds.tv_name);
    Intrinsics.checkNotNullExpressionValue(nameView, "tv_name");
    nameView.setText(this.app.name);
    TextView packageView = (TextView)findViewById(ViewIds.tv_app_package);
    Intrinsics.checkNotNullExpressionValue(packageView, "tv_app_package");
    packageView.setText(this.app.packageName);
    TextView versionView = (TextView)findViewById(ViewIds.tv_app_version);
    Intrinsics.checkNotNullExpressionValue(versionView, "tv_app_version");
    versionView.setText(getContext().getString(R.string.app_version, this.app.versionName));
    TextView installTimeView = (TextView)findViewById(ViewIds.tv_app_install_time);
    Intrinsics.checkNotNullExpressionValue(installTimeView, "tv_app_install_time");
    Context dialogContext = getContext();
    Object[] args = new Object[1];
    // firstInstallTime is treated as epoch milliseconds, since it is wrapped in a java.util.Date.
    long installTime = this.app.firstInstallTime;
    // one cached formatter per thread
    DateFormat format = (SimpleDateFormat)TimeUtils.dateFormatHolder.get();
    // SimpleDateFormat is not thread-safe, so the holder keeps one per thread. The first call on a
    // thread builds it with pattern yyyy-MM-dd HH:mm:ss in the then-default locale and stores it.
    // Later calls on that thread reuse it, even if the default locale has changed since.
    if (format == null)
    {
      format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      ((ThreadLocal)TimeUtils.dateFormatHolder).set(format);
    }
    args[0] = format.format(new Date(installTime));
    // The formatted time is the only argument of the app_install_time format string.
    installTimeView.setText(dialogContext.getString(R.string.app_install_time, args));
  }
}
