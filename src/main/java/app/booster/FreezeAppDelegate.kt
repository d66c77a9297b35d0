/*
 * Binds a FreezeViewModel.AppInfo to the item_freeze_app row by showing only its icon; if the
 * row's root view is not an ImageView, nothing is bound.
 */
package app.booster

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.misaren.cleank.R

class FreezeAppDelegate(
    javaClass: Class<FreezeViewModel.AppInfo>) : ui.items.adapter.SimpleItemProvider<FreezeViewModel.AppInfo>(
    javaClass) {

  override fun getLayoutId(): Int {
    return R.layout.item_freeze_app
  }

  override fun bindItem(holder: RecyclerView.ViewHolder, item: FreezeViewModel.AppInfo) {
    val iconView = holder.itemView as? ImageView ?: return
    iconView.setImageDrawable(item.icon)
  }
}
