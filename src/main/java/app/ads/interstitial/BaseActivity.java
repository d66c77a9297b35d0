package app.ads.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.misaren.cleank.ui.me.CurrentLocaleGetter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import pub.devrel.easypermissions.EasyPermissions;

/** Base of the app's activities: holds the subscriptions a screen adds and disposes them with it. */
public class BaseActivity extends AppCompatActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Every screen is shown in the language chosen in LanguageActivity (key_language), if any. */
    @Override
    protected void attachBaseContext(Context base) {
        Locale locale = CurrentLocaleGetter.INSTANCE.invoke();
        if (locale != null) {
            // The configuration is copied so the base resources keep theirs; only the locale
            // differs.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(locale);
            // Without a chosen locale the base context is passed on unchanged, and the screen
            // keeps the system language.
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    /** Hands permission results to EasyPermissions, which runs the screen's @AfterPermissionGranted method again once all are granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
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
        // Disposing also makes the composite refuse later adds, so a subscription added after
        // onDestroy is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
