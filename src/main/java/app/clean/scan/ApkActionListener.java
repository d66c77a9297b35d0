/*
 * Click handler for the two buttons of ApkInfoDialog: the action code picks the operation, and the
 * target is the dialog whose ApkItem is acted on using the dialog's context.
 */
package app.clean.scan;

import android.content.Context;
import android.view.View;

import com.misaren.clean.model.ApkItem;

import kotlin.jvm.internal.Intrinsics;

public final class ApkActionListener
  implements View.OnClickListener
{
  public final int action;
  public final Object target;
  
  public ApkActionListener(int action, Object target)
  {
    this.action = action;
    this.target = target;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Action 0 uninstalls and action 1 installs; any other code throws on click, so callers must
    // pass only these two, with an ApkInfoDialog as the target.
    int i = this.action;
    if (i != 0)
    {
      if (i != 1) {
        throw null;
      }
      ApkInfoDialog dialog = (ApkInfoDialog)this.target;
      ApkItem apk = dialog.apk;
      Context context = dialog.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      apk.install(context);
      return;
    }
    ApkInfoDialog dialog = (ApkInfoDialog)this.target;
    ApkItem apk = dialog.apk;
    Context context = dialog.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    apk.uninstall(context);
  }
}
