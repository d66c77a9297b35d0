/*
 * Handles clicks on the CPU cooler screen, with the behaviour chosen by mode. Mode 0 closes the
 * target activity. Mode 1 counts the checked apps in the target's view model and, when at least
 * one is checked, stores that count on the activity and asks the view model to kill the selected
 * apps.
 */
package com.misaren.cleank.ui.booster;

import android.view.View;

import app.booster.FreezeViewModel;

import java.util.List;

public final class ClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                CpuCoolerActivity activity = (CpuCoolerActivity) target;
                activity.finish();
                return;
            case 1:
                activity = (CpuCoolerActivity) target;

                // A null list, meaning nothing has loaded yet, or a list with no checked entries
                // makes the click do nothing.
                final List<app.booster.FreezeViewModel.AppInfo> appList = activity.viewModel.getApps().getValue();
                if (appList != null) {
                    int checkedCount = 0;
                    for (FreezeViewModel.AppInfo obj : appList) {
                        if (obj.checked) {
                            checkedCount++;
                        }
                    }

                    if (checkedCount != 0) {
                        activity.checkedCount = checkedCount;

                        //  Kill tasks
                        activity.viewModel.killSelectedApps(activity);
                    }
                }
                return;
            default:
                throw null;
        }
    }

    private final int mode;
    private final Object target;

    public ClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
