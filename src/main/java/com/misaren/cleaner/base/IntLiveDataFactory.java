package com.misaren.cleaner.base;

import androidx.lifecycle.MutableLiveData;

import h.a0.d.m;

/**
 * Lazy initializer for the integer LiveData; a fresh MutableLiveData is built on every invoke.
 */
final class IntLiveDataFactory extends m<MutableLiveData<Integer>> implements h.a0.c.a<MutableLiveData<Integer>> {
    public static final IntLiveDataFactory INSTANCE = new IntLiveDataFactory();

    IntLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Integer> invoke() {
        return new MutableLiveData<>();
    }
}
