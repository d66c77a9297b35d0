// Stand-in for ParticleSmasher (com.github.ifadai:ParticleSmasher, not served): smashes a view away.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    private final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }
}
