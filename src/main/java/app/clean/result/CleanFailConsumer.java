/*
 * Observes a boolean result and, whatever value arrives, shows the clean-failed text in the
 * fragment's top tips view.
 */
package app.clean.result;

import android.widget.TextView;

import com.misaren.cleank.R;

import app.state.ViewIds;

public final class CleanFailConsumer implements androidx.lifecycle.Observer<Boolean> {
    public final CleanFragment fragment;

    public CleanFailConsumer(CleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        ((TextView) fragment.findCachedView(ViewIds.tv_top_tips)).setText(R.string.clean_failed);
    }
}
