/*
 * Fixed lists of cache, log and temporary paths, grouped by the app or app family that writes
 * them, plus a general list for assorted apps and a small misc list. The static initializer builds
 * each array once. The arrays are exposed both as public static fields and through instance
 * getters on the INSTANCE singleton, and both routes return the same array objects. Nothing here
 * touches the file system; the strings are only data.
 */
package app.clean.scan2;

public final class CachePaths {
    /**
     * Entries are written relative to a storage root. When one is joined with java.io.File(parent,
     * child), a leading slash in the child does not make it absolute.
     */
    public static final String[] taobaoPaths;
    public static final String[] wechatPaths;
    public static final String[] qqPaths;
    public static final String[] timPaths;
    public static final String[] neteasePaths;
    public static final String[] weiboPaths;
    public static final String[] generalPaths;
    public static final String[] sgamePaths;
    public static final String[] miscPaths;
    public static final String[] alipayPaths;

    /**
     * Each getter returns the shared static array itself, not a copy. Writing into a returned
     * array changes what every other reader of that field or getter sees.
     */
    public final String[] getMiscPaths() {
        return miscPaths;
    }

    public final String[] getAlipayPaths() {
        return alipayPaths;
    }

    public final String[] getNeteasePaths() {
        return neteasePaths;
    }

    public final String[] getGeneralPaths() {
        return generalPaths;
    }

    public final String[] getQqPaths() {
        return qqPaths;
    }

    public final String[] getTaobaoPaths() {
        return taobaoPaths;
    }

    public final String[] getTimPaths() {
        return timPaths;
    }

    public final String[] getSgamePaths() {
        return sgamePaths;
    }

    public final String[] getWeiboPaths() {
        return weiboPaths;
    }

    public final String[] getWechatPaths() {
        return wechatPaths;
    }

    /**
     * Singleton used to reach the getters. It has only the implicit constructor, so it can be
     * created before the arrays are filled.
     */
    public static final CachePaths INSTANCE;

    static {
        // Other threads cannot use the class until this whole block finishes, so an outside caller
        // never sees a null array even though INSTANCE is assigned first.
        CachePaths instance = new CachePaths();
        INSTANCE = instance;
        // The Taobao group lists the app's own Android/data folders and also shared-storage
        // folders such as a UC download cache and an Alipay log backup.
        taobaoPaths = new String[]{"/Android/data/com.taobao.taobao/files/AVFCache/mtop_apicache_", "/Android/data/com.taobao.taobao/files/AVFCache/networksdk.httpcache", "/Android/data/com.taobao.taobao/files/AVFCache/aliweex.cache", "/Android/data/com.taobao.taobao/files/AVFCache/comment_cache", "/Android/data/com.taobao.taobao/files/AVFCache/aliweex.cache", "/.com.taobao.dp", "/Android/data/com.taobao.taobao/files/avfscache/phximgs_top1", "/alipay/com.eg.android.AlipayGphone/applog_bak", "/UCDownloads/cache/com.taobao.taobao", "/Android/data/com.taobao.taobao/files/logs", "/.UTSystemConfig", "Android/data/com.taobao.taobao/files/AVFSCache/TBStorageAdapterImpl", "/Android/data/com.taobao.taobao/files/AVFSCache/bootimage", "/Android/data/com.taobao.taobao/files/AVFSCache/DAI"};
        wechatPaths = new String[]{"/Tencent/MicroMsg/xlog", "/Tencent/MicroMsg/XXX/sns", "/VideoCache/com.tencent.mm", "/Tencent/MicroMsg/CheckResUpdate", "/Tencent/MicroMsg/XXX/sfs/sns", "/Tencent/MicroMsg/.tmp", "/Tencent/MicroMsg/handler", "/Tencent/MicroMsg/diskcache", "/Tencent/MicroMsg/crash", "/Tencent/MicroMsg/vproxy", "/tencent/msflogs", "/tencent/MicroMsg/Game", "/tencent/MicroMsg/sns_ad_landingpages", "/tencent/MicroMsg/wxacache"};
        qqPaths = new String[]{"/Android/data/com.tencent.mobile/qzone/zip_cache", "/Android/data/com.tencent.mobileqq/files/VideoCache", "/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq", "/Tencent/MobileQQ/diskcache", "/Tencent/MobileQQ/ArkApp", "/Tencent/wtlogin/com.tencent.mobile", "/Tencent/MobileQQ/arkapp", "/Tencent/MobileQQ/OlympicRes", "/Android/data/com.tencent.mobileqq/files/.info", "/Tencent/MobileQQ/.signaTuretemplate", "/qqbrowser/.application", "/qqbrowser/安装包", "/qqbrowser/.tempshare", "/Android/data/com.tencent.mobileqq/qzone/video_cache", "/Tencent/MobileQQ/.gift", "/tencent/MobileQQ/emoji", "/Tencent/wtlogin/com.tencent.mobileqq", "/tencent/MobileQQ/head/_hd", "/tencent/MobileQQ/theme_pkg/qqThemePkg/pkg", "/tencent/blob/mqq", "/tencent/MobileQQ/ar_feature", "/tencent/MobileQQ/ar_model", "/tencent/MobileQQ/photo", "/tencent/MobileQQ/portrait", "/tencent/MobileQQ/shortvideo/thumbs", "/tencent/QQfile_recv/.thumbnails", "/tencent/MobileQQ/thumb", "/tencent/MobileQQ/thumb2", "/tencent/MobileQQ/iar", "/tencent/MobileQQ/qbosssplashAD/video", "/tencent/MobileQQ/.apollo/game", "/tencent/MobileQQ/.apollo/rsc_jsonConfig", "/storage/emulated/0/tencent/blob/mqq"};
        timPaths = new String[]{"/Android/data/com.tencent.tim/files/tbslog", "/Tencent/Tim/log", "/Tencent/Tim/diskcache", "/Android/data/com.qzone/timCache", "/tencent/Tim/ArkApp/Cache", "/tencent/Tim/shortvideo"};
        neteasePaths = new String[]{"/netease/adcache", "/natease/cloudmusic/cache/newapk", "/natease/cloudmusic/cache/imagecache", "/natease/cloudmusic/cache/friendtrack", "/netease/cloudmusic/localmusic/image"};
        weiboPaths = new String[]{"/.wbadcache", "/sina/weibo/.weibo_video_cache", "/sina/weibo/.prenew", "/sina/weibo/small_page", "/Android/data/.log/com.sina.weibo", "/sina/weibo/.weibo_pic_new"};
        generalPaths = new String[]{"/DCIM/.thumbnails", "/youku/youkudisk", "/pictures/youku_phone_share_cache", "/UCDownloads/apolloCache", "/UCDownloads/cache", "/Backup/com.UCMobile", "/dq_advertise/cache/images", "/youku/cacheData", "/autonavi/httpcache", "/autonavi/data/mapcache", "/Android/data/com.com.tmall/wireless/fles/tnetlogs", "/baidu/ime/.freshword", "/baidu/ime/.noti", "/baidumap/cache", "/lagou/cache", "/GanGou/imageCache", "/Android/data/com.tencent.karaoke/file/pcm", "/Android/data/com.coolapk.market/files/Download", "/ShenQiVideo", "/.face", "/.tbs", "/tga/sdk/imageloader/Cache", "/baidu/flyflow/.video_cache/com.baidu.searchbox/remote", "/baidu/tempdata", "/Quark/.apolloCache", "/.BD_SAPI_CACHE/wappass.baidu.com"};
        // Holds a single directory written with a trailing slash; java.io.File drops the trailing
        // separator when it normalises the path.
        sgamePaths = new String[]{"/Android/data/com.tencent.tmgp.sgame/files/Resources/SceneExport/"};
        // these two paths are not part of any group
        String[] unusedPaths = new String[]{"/Android/data/com.facebook.appmanager.files/Download", "/Android/data/com.google.android.gms/files"};
        miscPaths = new String[]{"/GDTDWONLOAD", "/catfish", "/.DataStorage", "/Android/data/com.ss.android.article.news/files/.vangogh/gecko"};
        alipayPaths = new String[]{"/alipay/multimedia"};
    }
}
