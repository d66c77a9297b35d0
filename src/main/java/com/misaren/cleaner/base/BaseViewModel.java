package com.misaren.cleaner.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import h.f_2;
import h.g_2;

import kotlinx.coroutines.h0;
import kotlinx.coroutines.i0;

/**
 * ViewModel that is also a coroutine scope; coroutines started on it are tied to the ViewModel's
 * lifetime.
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver, h0 {
    private final h0 $$delegate_0 = i0.a();
    /**
     * Both LiveData holders are created lazily on first getter call, then reused for the
     * ViewModel's lifetime.
     */
    private final f_2 errorLiveData$delegate = g_2.a(ErrorLiveDataFactory.INSTANCE);
    private final f_2 intLiveData$delegate = g_2.a(IntLiveDataFactory.INSTANCE);

    public final MutableLiveData<Exception> getErrorLiveData() {
        return (MutableLiveData) this.errorLiveData$delegate.getValue();
    }

    public final MutableLiveData<Integer> getIntLiveData() {
        return (MutableLiveData) this.intLiveData$delegate.getValue();
    }

    @Override
    public h.x.g_2 f() {
        return this.$$delegate_0.f();
    }

    @Override
    protected void onCleared() {
        // Cancels the scope before the superclass clears, so running coroutines stop when the
        // ViewModel is discarded.
        i0.a(this, null, 1, null);
        super.onCleared();
    }
}
