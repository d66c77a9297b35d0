/*
 * A set of one-argument string predicates, each a fixed instance keyed by kind, that return a
 * Boolean for whether a path matches. Most kinds test case-sensitive containment of one keyword.
 * Kind 10 accepts either of two keywords, kind 9 excludes one package name, kinds 7 and 8 test the
 * end of the string, and kind 6 accepts any non-null string. A null argument throws from the
 * Kotlin parameter check, and an unknown kind throws NullPointerException. The shared instances
 * hold no mutable state.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Extends Kotlin's Lambda and implements Function1, so instances can be passed wherever a
 * one-argument Kotlin function is expected.
 */
public final class PathKeywordFilter extends Lambda implements Function1 {
    /**
     * Each constant is built once with its kind. The branch for that kind in invoke, not the
     * constant's name, decides what matches.
     */
    public static final PathKeywordFilter SAMSUNG_FILTER = new PathKeywordFilter(0);
    public static final PathKeywordFilter MEIZU_FILTER = new PathKeywordFilter(1);
    public static final PathKeywordFilter BAIDU_FILTER = new PathKeywordFilter(2);
    public static final PathKeywordFilter TENCENT_GAME_FILTER = new PathKeywordFilter(3);
    public static final PathKeywordFilter ANDROID_DATA_FILTER = new PathKeywordFilter(4);
    public static final PathKeywordFilter GDT_DOWNLOAD_FILTER = new PathKeywordFilter(5);
    /**
     * Matches every non-null path.
     */
    public static final PathKeywordFilter NON_EMPTY_FILTER = new PathKeywordFilter(6);
    /**
     * LOG_FILTER and TEMP_FILTER test the end of the path, while every other keyword filter tests containment.
     */
    public static final PathKeywordFilter LOG_FILTER = new PathKeywordFilter(7);
    /**
     * Example: "cache.tmp" and "a/temp" match, while "tmp/file" does not.
     */
    public static final PathKeywordFilter TEMP_FILTER = new PathKeywordFilter(8);
    public static final PathKeywordFilter TENCENT_FILTER = new PathKeywordFilter(9);
    public static final PathKeywordFilter ALIBABA_FILTER = new PathKeywordFilter(10);
    public static final PathKeywordFilter GOOGLE_FILTER = new PathKeywordFilter(11);
    public static final PathKeywordFilter HUAWEI_FILTER = new PathKeywordFilter(12);
    public static final PathKeywordFilter XIAOMI_FILTER = new PathKeywordFilter(13);
    public static final PathKeywordFilter OPPO_FILTER = new PathKeywordFilter(14);
    public static final PathKeywordFilter VIVO_FILTER = new PathKeywordFilter(15);
    /**
     * Selects the branch in invoke. It is set by the constructor and never changed, and the
     * handled range is 0 to 15.
     */
    public final int kind;
    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast with ClassCastException. Null passes the cast and
        // reaches the per-kind null check.
        String str = (String) obj;
        int kind = this.kind;
        // Starts true, so kinds 8 and 10 only need to clear it on a miss; tempMatched starts false
        // and is set only on a "temp" suffix.
        boolean matched = true;
        // Each nesting level skips one kind, so the innermost test checks 15. The else branches on
        // the way out handle kinds 14 down to 0 in reverse order.
        if (kind != 0) {
            boolean tempMatched = false;
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    if (kind != 7) {
                                        if (kind != 8) {
                                            if (kind != 9) {
                                                if (kind != 10) {
                                                    if (kind != 11) {
                                                        if (kind != 12) {
                                                            if (kind != 13) {
                                                                if (kind != 14) {
                                                                    if (kind == 15) {
                                                                        // Every branch repeats this shape: non-null input
                                                                        // returns the test result, and null goes to
                                                                        // checkNotNullParameter, which throws.
                                                                        if (str != null) {
                                                                            return Boolean.valueOf(StringsKt.contains(str, "vivo", false));
                                                                        }
                                                                        Intrinsics.checkNotNullParameter(str, "it");
                                                                        throw null;
                                                                    }
                                                                    // Any kind outside 0 to 15 ends here with a
                                                                    // NullPointerException.
                                                                    throw null;
                                                                } else if (str != null) {
                                                                    return Boolean.valueOf(StringsKt.contains(str, "oppo", false));
                                                                } else {
                                                                    Intrinsics.checkNotNullParameter(str, "it");
                                                                    throw null;
                                                                }
                                                            } else if (str != null) {
                                                                return Boolean.valueOf(StringsKt.contains(str, "xiaomi", false));
                                                            } else {
                                                                Intrinsics.checkNotNullParameter(str, "it");
                                                                throw null;
                                                            }
                                                        } else if (str != null) {
                                                            return Boolean.valueOf(StringsKt.contains(str, "huawei", false));
                                                        } else {
                                                            Intrinsics.checkNotNullParameter(str, "it");
                                                            throw null;
                                                        }
                                                    } else if (str != null) {
                                                        return Boolean.valueOf(StringsKt.contains(str, "google", false));
                                                    } else {
                                                        Intrinsics.checkNotNullParameter(str, "it");
                                                        throw null;
                                                    }
                                                } else if (str != null) {
                                                    // Matches when either keyword appears, because the
                                                    // flag stays true unless both are missing. Example:
                                                    // a path containing only the second keyword returns
                                                    // true.
                                                    if (!StringsKt.contains(str, "alibaba", false) && !StringsKt.contains(str, "taobao", false)) {
                                                        matched = false;
                                                    }
                                                    return Boolean.valueOf(matched);
                                                } else {
                                                    Intrinsics.checkNotNullParameter(str, "it");
                                                    throw null;
                                                }
                                            } else if (str != null) {
                                                // Requires this kind's keyword but rejects any path
                                                // containing the package name that kind 3 matches,
                                                // so kinds 3 and 9 never both match one path.
                                                return Boolean.valueOf(StringsKt.contains(str, "tencent", false) && !StringsKt.contains(str, "com.tencent.tmgp.sgame", false));
                                            } else {
                                                Intrinsics.checkNotNullParameter(str, "it");
                                                throw null;
                                            }
                                        } else if (str != null) {
                                            // A "tmp" suffix returns the still-true matched flag;
                                            // otherwise the result is whether the path ends in
                                            // "temp". Endings are case-sensitive, so "FILE.TMP"
                                            // does not match.
                                            if (!StringsKt.endsWith(str, "tmp", false)) {
                                                if (StringsKt.endsWith(str, "temp", false)) {
                                                    tempMatched = true;
                                                }
                                                return Boolean.valueOf(tempMatched);
                                            }
                                            return Boolean.valueOf(matched);
                                        } else {
                                            Intrinsics.checkNotNullParameter(str, "it");
                                            throw null;
                                        }
                                    } else if (str != null) {
                                        // Tests the suffix only: "app.log" and "catalog" both
                                        // match, while "log.txt" does not.
                                        return Boolean.valueOf(StringsKt.endsWith(str, "log", false));
                                    } else {
                                        Intrinsics.checkNotNullParameter(str, "it");
                                        throw null;
                                    }
                                } else if (str != null) {
                                    // Any non-null path is accepted without looking at its
                                    // content.
                                    return true;
                                } else {
                                    Intrinsics.checkNotNullParameter(str, "it");
                                    throw null;
                                }
                            } else if (str != null) {
                                // Case-sensitive containment of the keyword exactly as written.
                                return Boolean.valueOf(StringsKt.contains(str, "GDTDWONLOAD", false));
                            } else {
                                Intrinsics.checkNotNullParameter(str, "it");
                                throw null;
                            }
                        } else if (str != null) {
                            // Both slashes are part of the keyword, so a path ending in
                            // "/Android/data" with no trailing slash does not match.
                            return Boolean.valueOf(StringsKt.contains(str, "/Android/data/", false));
                        } else {
                            Intrinsics.checkNotNullParameter(str, "it");
                            throw null;
                        }
                    } else if (str != null) {
                        // Matches paths containing this package name; kind 9 rejects exactly these
                        // paths.
                        return Boolean.valueOf(StringsKt.contains(str, "com.tencent.tmgp.sgame", false));
                    } else {
                        Intrinsics.checkNotNullParameter(str, "it");
                        throw null;
                    }
                } else if (str != null) {
                    return Boolean.valueOf(StringsKt.contains(str, "baidu", false));
                } else {
                    Intrinsics.checkNotNullParameter(str, "it");
                    throw null;
                }
            } else if (str != null) {
                return Boolean.valueOf(StringsKt.contains(str, "meizu", false));
            } else {
                Intrinsics.checkNotNullParameter(str, "it");
                throw null;
            }
        } else if (str != null) {
            // The false argument makes the test case-sensitive, as in every other branch, so the
            // keyword written in capitals does not match.
            return Boolean.valueOf(StringsKt.contains(str, "sumsang", false));
        } else {
            Intrinsics.checkNotNullParameter(str, "it");
            throw null;
        }
    }

    /**
     * super(1) declares the lambda's arity as one argument.
     */
    public PathKeywordFilter(int kind) {
        super(1);
        this.kind = kind;
    }
}
