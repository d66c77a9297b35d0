/*
 * Accepts a directory item only when its path exists on disk, and builds the list of cache paths
 * to scan. The fixed lists from CachePaths are combined with the "cache" and ".cache" folders
 * found under each folder in Android/data.
 */
package app.clean.scan.matcher

import android.os.Environment
import app.clean.scan2.CachePaths
import com.misaren.clean.model.DirItem
import java.io.File

class ExistingDirMatcher : DirMatcher<DirItem> {

    override fun accept(item: DirItem): Boolean {
        return File(item.path).exists()
    }

    fun findCachePaths(): Array<String> {
        val list = ArrayList<String>()

        val sdDir = Environment.getExternalStorageDirectory()
        // The root path's length is used to strip that prefix. For example, with root
        // "/storage/emulated/0" (19 characters), ".../Android/data/x/cache" becomes
        // "/Android/data/x/cache".
        val length = sdDir.path.length

        // 标准缓存目录
        val dataRoot = File(sdDir, "/Android/data")
        // listFiles returns null when the folder is missing or unreadable, and then only the fixed
        // lists are returned.
        dataRoot.listFiles()?.forEach {

            val cache = File(it, "cache")
            if (cache.exists()) {
                list.add(cache.path.substring(length))
            }

            val _cache = File(it, ".cache")
            if (_cache.exists()) {
                list.add(_cache.path.substring(length))
            }
        }

        // Scanned paths come after all fixed lists, and duplicates are kept.
        return arrayOf(
                *CachePaths.wechatPaths,
                *CachePaths.taobaoPaths,
                *CachePaths.qqPaths,
                *CachePaths.timPaths,
                *CachePaths.neteasePaths,
                *CachePaths.weiboPaths,
                *CachePaths.generalPaths,
                *CachePaths.sgamePaths,
                *CachePaths.miscPaths,
                *CachePaths.alipayPaths,
                *list.toTypedArray()
        )
    }


}
