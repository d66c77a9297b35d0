package com.misaren.cleaner.base;

import androidx.lifecycle.MutableLiveData;

import h.a0.d.m;

/**
 * Lazy initializer for the error LiveData; each invoke returns a new instance, so the lazy holder
 * must call it once.
 */
final class ErrorLiveDataFactory extends m<MutableLiveData<Exception>> implements h.a0.c.a<MutableLiveData<Exception>> {
    public static final ErrorLiveDataFactory INSTANCE = new ErrorLiveDataFactory();

    ErrorLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Exception> invoke() {
        return new MutableLiveData<>();
    }
}
