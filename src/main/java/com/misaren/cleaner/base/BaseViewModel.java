/*
 * Base view model that is also a coroutine scope and a lifecycle observer. It exposes two LiveData
 * holders that are built lazily, one for exceptions and one for integers. Coroutines started on it
 * use a main scope's context and are cancelled when the view model is cleared.
 */
package com.misaren.cleaner.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class BaseViewModel extends ViewModel implements LifecycleObserver, CoroutineScope {
    /**
     * Scope from MainScope. Every CoroutineScope use of this object forwards to it through
     * getCoroutineContext.
     */
    private final CoroutineScope $$delegate_0 = CoroutineScopeKt.MainScope();
    private final Lazy errorLiveData$delegate = LazyKt.lazy(ErrorLiveDataFactory.INSTANCE);
    private final Lazy intLiveData$delegate = LazyKt.lazy(IntLiveDataFactory.INSTANCE);

    public final MutableLiveData<Exception> getErrorLiveData() {
        return (MutableLiveData) this.errorLiveData$delegate.getValue();
    }

    public final MutableLiveData<Integer> getIntLiveData() {
        return (MutableLiveData) this.intLiveData$delegate.getValue();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.$$delegate_0.getCoroutineContext();
    }

    @Override
    protected void onCleared() {
        // Cancelling here stops jobs launched from this view model once it is discarded.
        CoroutineScopeKt.cancel(this, null);
        super.onCleared();
    }
}
