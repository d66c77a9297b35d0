// Stand-in for Umeng's Meizu push channel (meizu-umengaccs, not served): the receiver of Meizu push
// messages; with no push service here it receives nothing and does nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
