package app.clean.scan2

import app.model2.ItemCache
import com.misaren.clean.model.BaseItem

class GroupByClassMapper(private val holder: ScanMatchersFunction<*, *>) : io.reactivex.functions.Function<Array<Any>, ItemCache> {

    override fun apply(arr: Array<Any>): ItemCache {
        //item按类型分组
        val arrayMap = androidx.collection.ArrayMap<Class<out BaseItem>, List<BaseItem>>()
        arr.forEach {
            // Each element must be a List of BaseItem; any other type throws ClassCastException
            // here.
            it as List<BaseItem>
            if (it.isNotEmpty()) {
                // A list is keyed by its first item's class, so a later list of the same class
                // is appended to an earlier one.
                val itemType = it[0].javaClass
                arrayMap[itemType] = arrayMap[itemType]?.plus(it) ?: it
            }
        }
        return holder.itemCache.apply {
            itemsByType = arrayMap
        }
    }

}
