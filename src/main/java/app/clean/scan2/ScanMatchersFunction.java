/*
 * Wraps each matcher in its own Flowable and zips them with GroupByClassMapper. The combined value
 * appears only after every matcher has produced its list.
 */
package app.clean.scan2;

import android.content.Context;

import app.clean.scan.matcher.Matcher;
import app.model2.ItemCache;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

// 每个Matcher生成一个Flowable，最外层再用一个Flowable包裹。
public final class ScanMatchersFunction<T, R> implements io.reactivex.functions.Function {
    public final Matcher[] matchers;
    public final Context context;
    public final CleanListener listener;
    public final ItemCache itemCache;

    @Override
    public Object apply(Object o) {
        // The argument is only null-checked; the loop uses the matchers given to the constructor.
        if ((Matcher[]) o == null) {
            Intrinsics.checkNotNullParameter(o, "it");
            throw null;
        }

        ArrayList scanFunctions = new ArrayList<>();
        int i = 0;
        for (int length = matchers.length; i < length; ++i) {
            io.reactivex.Flowable flowable = io.reactivex.Flowable.just(matchers[i]).map(new MatcherMapper(this)); // 一个Matcher生成一个Flowable：扫描并过滤文件，然后转为一个列表传递

            Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.just(matchers[i\u2026                        }");
            scanFunctions.add(flowable);
        }

        // With no matchers, zip over an empty list completes without emitting, so ScanDoneFunction
        // and onFinish never run.
        return io.reactivex.Flowable.zip(scanFunctions, new GroupByClassMapper(this));
    }

    public ScanMatchersFunction(Matcher[] matchers, Context context, CleanListener listener, ItemCache itemCache) {
        this.matchers = matchers;
        this.context = context;
        this.listener = listener;
        this.itemCache = itemCache;
    }
}
