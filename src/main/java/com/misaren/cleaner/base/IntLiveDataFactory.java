/*
 * Zero-argument function that builds a new, empty MutableLiveData of integers on each call.
 * BaseViewModel passes INSTANCE to lazy, so the holder is created on first access.
 */
package com.misaren.cleaner.base;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IntLiveDataFactory extends Lambda<MutableLiveData<Integer>> implements Function0<MutableLiveData<Integer>> {
    public static final IntLiveDataFactory INSTANCE = new IntLiveDataFactory();

    IntLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Integer> invoke() {
        return new MutableLiveData<>();
    }
}
