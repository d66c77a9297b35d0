// Stand-in for Grav (com.github.glomadrian:Grav, not served): the animated dots behind the boost
// screens. It is a plain view that draws nothing; stop() ends any animation running on it.
package com.github.glomadrian.grav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GravView extends View {
    public GravView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        clearAnimation();
    }
}
