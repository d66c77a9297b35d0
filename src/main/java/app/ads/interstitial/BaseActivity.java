package app.ads.interstitial;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Base of the app's activities: holds the subscriptions a screen adds and disposes them with it. */
public class BaseActivity extends AppCompatActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** The screen's view with this id, as the screens' helper classes look their views up. */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    /** The same lookup under the name the clean-scan helpers use. */
    public View findViewCached(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
