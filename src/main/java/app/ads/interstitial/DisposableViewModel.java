package app.ads.interstitial;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** A ViewModel that holds the subscriptions its work adds and disposes them when it is cleared. */
public class DisposableViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // Once cleared, the composite is disposed, so anything added later is disposed at once.
        disposables.dispose();
        super.onCleared();
    }
}
