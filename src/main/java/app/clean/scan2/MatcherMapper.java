/*
 * Maps one matcher to its list of found items by calling the Cleaner scanner for its type, taking
 * context and listener from the enclosing ScanMatchersFunction. ContentMatcher is tested first, so
 * a matcher of both kinds is scanned as a content query.
 */
package app.clean.scan2;

import com.misaren.clean.model.BaseItem;

import app.clean.scan.matcher.ContentMatcher;
import app.clean.scan.matcher.DirMatcher;
import app.clean.scan.matcher.Matcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MatcherMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    public final ScanMatchersFunction scanFunction;

    @Override
    public Object apply(Object o) {
        Matcher it = (Matcher) o;
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        List<BaseItem> list;
        if (it instanceof ContentMatcher) {
            Cleaner cleaner = Cleaner.INSTANCE;
            ScanMatchersFunction function = this.scanFunction;
            list = cleaner.scanContentProvider(function.context, function.listener, (ContentMatcher) it);
        } else {
            // Any other Matcher subtype fails the stream with IllegalArgumentException.
            if (!(it instanceof DirMatcher)) {
                throw new IllegalArgumentException("Unknown matcher");
            }

            // A directory scan needs no context; only the listener is passed.
            list = Cleaner.INSTANCE.scanDirectories(this.scanFunction.listener, (DirMatcher) it);
        }

        return list;
    }

    public MatcherMapper(ScanMatchersFunction outer) {
        this.scanFunction = outer;
    }
}
