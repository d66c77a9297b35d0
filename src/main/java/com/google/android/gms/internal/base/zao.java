/*
 * Hands out executors as a fixed pool of two threads built from the given thread factory, whatever
 * numbers the caller passes in.
 */
package com.google.android.gms.internal.base;

import app.concurrent.threads.pools.ThreadPools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public final class zao implements zal {
    public zao() {
    }

    public zao(zan ignored) {
        this();
    }

    @Override
    public final ExecutorService zaa(int i, ThreadFactory threadFactory, int i2) {
        // Both int arguments are ignored, so every call gets exactly two threads.
        return ThreadPools.newFixedThreadPool(2, threadFactory, "\u200bcom.google.android.gms.internal.base.zao");
    }
}
