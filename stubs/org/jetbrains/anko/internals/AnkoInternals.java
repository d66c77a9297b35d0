// Stand-in for Anko Commons (anko-commons is not served): starts an activity with the given extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            if (value == null) {
                intent.putExtra(param.getFirst(), (Serializable) null);
            } else if (value instanceof Boolean) {
                intent.putExtra(param.getFirst(), (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(param.getFirst(), (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(param.getFirst(), (Long) value);
            } else if (value instanceof String) {
                intent.putExtra(param.getFirst(), (String) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(param.getFirst(), (Serializable) value);
            } else {
                // A Parcelable or Bundle that is not Serializable throws here; Anko accepts both.
                throw new IllegalArgumentException("Intent extra " + param.getFirst() + " has wrong type " + value.getClass().getName());
            }
        }
        // A context that is not an activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
