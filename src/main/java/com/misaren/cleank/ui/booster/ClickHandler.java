/*
 * Handles two clicks on the battery-saver screen; kind picks which one, and owner is the
 * BatterySaverActivity. Kind 0 finishes the activity. Kind 1 counts the checked apps in the view
 * model and does nothing if there are none. Otherwise it inflates the result stub, fills a
 * horizontal list with the checked apps, restyles the status bar and asks the view model to stop
 * those apps.
 */
package com.misaren.cleank.ui.booster;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

import app.common.StatusBarHelper;
import app.state.ViewIds;
import app.booster.BatterySaverCloseListener;
import app.booster.FreezeAppDelegate;
import app.booster.FreezeViewModel;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * kind 为 0 时关闭页面；为 1 时停止选中的应用。
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * 0 finishes the owner and 1 stops the checked apps. Any other value throws a
     * NullPointerException from the throw null statement.
     */
    public final int kind;
    /**
     * Held as Object, but both branches cast it to BatterySaverActivity.
     */
    public final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.kind;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            List<FreezeViewModel.AppInfo> list = (List) ((BatterySaverActivity) this.owner).viewModel.getApps().getValue();
            // A list that has not loaded yet counts as 0 checked apps.
            int count = 0;
            if (list != null) {
                int count2 = 0;
                for (FreezeViewModel.AppInfo appInfo : list) {
                    if (appInfo.checked) {
                        count2++;
                    }
                }
                count = count2;
            }
            // With no apps checked, the click does nothing.
            if (count != 0) {
                BatterySaverActivity activity = (BatterySaverActivity) this.owner;
                // Stored so getSourceTag can report how many apps were stopped.
                activity.selectedCount = count;
                // ViewStub.inflate removes the stub from the layout, so on a second click the
                // lookup returns null and the toast branch runs.
                if (!activity.isFinishing() && activity.findViewById(ViewIds.view_stub) != null) {
                    View inflate = ((ViewStub) activity.findViewById(ViewIds.view_stub)).inflate();
                    Glide.with(activity).load(Integer.valueOf(R.drawable.lightning)).skipMemoryCache(true).into((ImageView) inflate.findViewById(R.id.iv_lightning));
                    Glide.with(activity).load(Integer.valueOf(R.drawable.speed9)).skipMemoryCache(true).into((ImageView) inflate.findViewById(R.id.iv_speed));
                    inflate.findViewById(R.id.iv_back).setOnClickListener(new BatterySaverCloseListener(activity));
                    activity.positionView = (TextView) inflate.findViewById(R.id.tv_position);
                    // A second pass over the same list collects the checked apps in list order for
                    // the result panel.
                    ArrayList arrayList = new ArrayList();
                    List<FreezeViewModel.AppInfo> list2 = (List) activity.viewModel.getApps().getValue();
                    if (list2 != null) {
                        for (FreezeViewModel.AppInfo appInfo2 : list2) {
                            if (appInfo2.checked) {
                                arrayList.add(appInfo2);
                            }
                        }
                    }
                    AdapterBuilder adapterBuilder = MultiTypeAdapter.FACTORY.create();
                    adapterBuilder.register(new FreezeAppDelegate(FreezeViewModel.AppInfo.class));
                    // The items are placed on the builder before the adapter is built from it.
                    adapterBuilder.items = arrayList;
                    activity.detailAdapter = new MultiTypeAdapter(adapterBuilder);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
                    recyclerView.setAdapter(activity.detailAdapter);
                    // 0 is horizontal orientation.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                    StatusBarHelper.setStatusBarColor(activity, 0, 0f);
                    StatusBarHelper.applyStatusBarStyle(activity);
                    // Apps are stopped only after the result panel is built and shown.
                    activity.viewModel.killSelectedApps(activity);
                } else {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast makeText = Toast.makeText(activity, R.string.unknown_error, 0);
                    makeText.show();
                }
            }
            // The return keeps kind 1 from falling through to finish().
            return;
        }
        BatterySaverActivity activity2 = (BatterySaverActivity) this.owner;
        activity2.finish();
    }
}
