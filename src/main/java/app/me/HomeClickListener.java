/*
 * Routes clicks from three home-screen views through one listener type, chosen by the action code
 * given at construction. Action 0 runs the fragment's storage check, 1 opens the app manager and 2
 * opens the booster. Every branch casts the target to HomeFragment, so the target must be one.
 */
package app.me;

import android.content.Context;
import android.view.View;

import com.misaren.cleank.ui.booster.BoosterActivity;
import com.misaren.cleank.ui.manageapp.AppManagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    // 0: clean view, 1: app manager button, 2: booster button
    public final int action;
    public final Object target;

    public HomeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any action outside 0 to 2 reaches throw null, which raises a
                    // NullPointerException.
                    throw null;
                }
                BoosterActivity.Companion booster = BoosterActivity.Companion;
                Context context = ((HomeFragment) target).requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                booster.start(context);
                return;
            }
            AppManagerActivity.Companion appManager = AppManagerActivity.Companion;
            Context context = ((HomeFragment) target).requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            appManager.start(context);
            return;
        }
        // Action 0 goes through the static accessor because requestStorage is private to the
        // fragment.
        HomeFragment.access$requestStorage((HomeFragment) target);
    }
}
