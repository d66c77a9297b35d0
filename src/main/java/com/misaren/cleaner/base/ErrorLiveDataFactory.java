/*
 * Zero-argument function that builds a new, empty MutableLiveData of exceptions each time it runs.
 * BaseViewModel hands INSTANCE to lazy, so the holder is made on first use.
 */
package com.misaren.cleaner.base;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ErrorLiveDataFactory extends Lambda<MutableLiveData<Exception>> implements Function0<MutableLiveData<Exception>> {
    public static final ErrorLiveDataFactory INSTANCE = new ErrorLiveDataFactory();

    ErrorLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Exception> invoke() {
        return new MutableLiveData<>();
    }
}
