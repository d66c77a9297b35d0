package app.clean.scan.matcher;

import kotlin.jvm.functions.Function1;

import unnamed.PathKeywordFilter;

/**
 * The path tests of the junk categories (CleanScanViewModel.createCategories): each is one of the
 * shared PathKeywordFilter predicates.
 */
@SuppressWarnings("unchecked")
public final class PathMatchers {
    /**
     * Each field only re-exports a PathKeywordFilter predicate, so changing what a category
     * matches is done there, and the change reaches every user.
     */
    public static final Function1<String, Boolean> logFile = PathKeywordFilter.LOG_FILTER;
    public static final Function1<String, Boolean> tempFile = PathKeywordFilter.TEMP_FILTER;
    public static final Function1<String, Boolean> tencent = PathKeywordFilter.TENCENT_FILTER;
    public static final Function1<String, Boolean> alibaba = PathKeywordFilter.ALIBABA_FILTER;
    public static final Function1<String, Boolean> google = PathKeywordFilter.GOOGLE_FILTER;
    public static final Function1<String, Boolean> huawei = PathKeywordFilter.HUAWEI_FILTER;
    public static final Function1<String, Boolean> xiaomi = PathKeywordFilter.XIAOMI_FILTER;
    public static final Function1<String, Boolean> oppo = PathKeywordFilter.OPPO_FILTER;
    public static final Function1<String, Boolean> vivo = PathKeywordFilter.VIVO_FILTER;
    public static final Function1<String, Boolean> samsung = PathKeywordFilter.SAMSUNG_FILTER;
    public static final Function1<String, Boolean> meizu = PathKeywordFilter.MEIZU_FILTER;
    public static final Function1<String, Boolean> baidu = PathKeywordFilter.BAIDU_FILTER;
    /**
     * The field names here differ from the filter names: game is TENCENT_GAME, otherApp is
     * ANDROID_DATA, and adAttribution is GDT_DOWNLOAD.
     */
    public static final Function1<String, Boolean> game = PathKeywordFilter.TENCENT_GAME_FILTER;
    public static final Function1<String, Boolean> otherApp = PathKeywordFilter.ANDROID_DATA_FILTER;
    public static final Function1<String, Boolean> adAttribution = PathKeywordFilter.GDT_DOWNLOAD_FILTER;
    /**
     * uncategorized uses the NON_EMPTY predicate rather than a named keyword list.
     */
    public static final Function1<String, Boolean> uncategorized = PathKeywordFilter.NON_EMPTY_FILTER;

    private PathMatchers() {
    }
}
