/*
 * Collects matchers and an optional listener, then passes them to Cleaner.INSTANCE.scanAll to get
 * a Flowable of ItemCache. Calls chain from create through addMatcher. Call build last, since it
 * copies the matcher list at that moment.
 */
package app.clean.scan2

import android.content.Context
import app.clean.scan.matcher.ContentMatcher
import app.clean.scan.matcher.DirMatcher
import app.clean.scan.matcher.Matcher
import app.model2.ItemCache
import com.misaren.clean.model.BaseItem

class ScanBuilder(private val context: Context) {

    private val matchers = ArrayList<Matcher<BaseItem>>()
    @JvmField var callback: CleanListener? = null

    fun build(): io.reactivex.Flowable<ItemCache> {
        return Cleaner.INSTANCE.scanAll(context, callback, *matchers.toTypedArray())
    }

    fun addMatcher(matcher: Matcher<*>): ScanBuilder {
        // Only ContentMatcher or DirMatcher is accepted. Any other type throws before the list
        // changes.
        when (matcher) {
            is ContentMatcher, is DirMatcher -> {
                @Suppress("UNCHECKED_CAST")
                matchers.add(matcher as Matcher<BaseItem>)
            }
            else -> {
                throw IllegalArgumentException("matcher must be extends BaseUriMatcher or BasePathMatcher")
            }
        }
        return this
    }

    companion object {
        //Static fun
        fun create(context: Context) = ScanBuilder(context)
    }

}
