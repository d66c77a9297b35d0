/*
 * Callbacks for a scan: start, each matched item, then finish.
 */
package app.clean.scan2;

import com.misaren.clean.model.BaseItem;

public interface CleanListener {
    void onFinish();

    void onItemFound(BaseItem item);

    void onStart();
}
