/*
 * Posted once for each killed app to update the booster screen's progress, showing the running
 * killed count and the current package name. When the count equals the size of the view model's
 * app list, the last app has been handled and the rocket animation starts.
 */
package app.booster;

import android.widget.TextView;

import com.misaren.cleank.ui.booster.BoosterActivity;

import java.util.List;

import app.common.Logger;
import app.model.AppModel;
import app.state.ViewIds;

public final class BoosterKilledUpdateTask implements Runnable {
    public final AppModel app;
    public final BoosterActivity.KillAppsTask owner;
    public final AppModel lastApp;
    public final Integer killedCount;

    public BoosterKilledUpdateTask(AppModel app, BoosterActivity.KillAppsTask owner, AppModel lastApp, Integer killedCount, long delay) {
        this.app = app;
        this.owner = owner;
        this.lastApp = lastApp;
        this.killedCount = killedCount;
    }

    @Override
    public final void run() {
        if (owner.activity.isFinishing()) {
            // The warning names lastApp's package, while the text below shows app's package.
            Logger.logWarning(BoosterActivity.TAG, "tv_package_name.postDelayed, " + lastApp.packageName);
            return;
        }
        TextView killedCountView = (TextView) owner.activity.findCachedViewById(ViewIds.tv_killed_count);
        killedCountView.setText(String.valueOf(killedCount));
        TextView packageNameView = (TextView) owner.activity.findCachedViewById(ViewIds.tv_package_name);
        packageNameView.setText(app.packageName);
        List<AppModel> list = (List) owner.activity.viewModel.getAppList().getValue();
        // A null list gives a null size, which matches only a null count.
        Integer size = list != null ? Integer.valueOf(list.size()) : null;
        // With 5 apps in the list, the tasks carrying counts 1 to 4 only update the text, and the
        // one carrying 5 starts the rocket animation.
        if (killedCount == null ? size == null : killedCount.equals(size)) {
            owner.activity.startRocketAnimation();
        }
    }
}
