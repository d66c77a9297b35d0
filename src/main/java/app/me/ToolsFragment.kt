/*
 * Shows tool shortcuts as a vertical list of titled groups, each holding a three-column grid of
 * tools, and opens the matching screen when a tool is tapped. onActivityCreated gets
 * ToolsViewModel and feeds its toolGroups to an outer MultiTypeAdapter through groupDelegate.
 * Every GroupHolder builds its own inner adapter registered with the shared toolDelegate. Binding
 * a group replaces that inner adapter's items with the group's tools. ToolHolder keeps the bound
 * ToolItem so its click listener can pick an activity by the item's name resource.
 */
package app.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DisplayUtils
import app.common.StatusBarHelper
import ui.items.adapter.ItemProvider
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter
import com.misaren.cleank.R
import com.misaren.cleank.ui.booster.BatterySaverActivity
import com.misaren.cleank.ui.booster.CpuCoolerActivity
import com.misaren.cleank.ui.booster.SpeedBoostActivity
import com.misaren.cleank.ui.locker.AppLockListActivity
import com.misaren.cleank.ui.manageapp.AppManagerActivity
import com.misaren.cleank.ui.notification.NotificationManagerActivity
import com.misaren.cleank.ui.space.apk.ApkFilesActivity
import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity
import com.misaren.cleank.ui.space.invalid.InvalidMediaActivity

class ToolsFragment : Fragment() {
  companion object {

    fun newInstance(): ToolsFragment {
      return ToolsFragment()
    }
  }

  private lateinit var viewModel: ToolsViewModel

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.tools_fragment, container, false)
    val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    StatusBarHelper.applyStatusBarPadding(view.context, toolbar)
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view model is scoped to this fragment; onActivityCreated runs after onCreateView, which
    // is why requireView below finds the inflated layout.
    viewModel = ViewModelProviders.of(this).get(ToolsViewModel::class.java)

    val builder = MultiTypeAdapter.FACTORY.create().apply {
      register(groupDelegate)
      setItems(viewModel.toolGroups as MutableList<Any>)
    }
    val adapter = MultiTypeAdapter(builder)
    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(
        requireContext())
  }

  /**
   * One instance is shared by the inner adapter of every group holder.
   */
  private val toolDelegate = ToolAdapterDelegate(ToolsViewModel.ToolItem::class.java)
  private val groupDelegate: LayoutItemProvider<ToolsViewModel.ToolGroup, GroupHolder> = object : LayoutItemProvider<ToolsViewModel.ToolGroup, GroupHolder>(ToolsViewModel.ToolGroup::class.java) {
    override fun bindItem(holder: GroupHolder, item: ToolsViewModel.ToolGroup) {
      holder.titleView.setText(item.title)
      // The cast holds because GroupHolder's init always installs a MultiTypeAdapter; setting
      // items here refills a recycled inner grid with this group's tools.
      val adapter = holder.toolsRecycler.adapter as MultiTypeAdapter
      adapter.setItems(item.tools as MutableList<Any>)
    }

    override fun createHolder(view: View): GroupHolder {
      return GroupHolder(view, toolDelegate)
    }

    override fun getLayoutId(): Int {
      return R.layout.item_tool_group
    }
  }

  class ToolAdapterDelegate(c: Class<ToolsViewModel.ToolItem>) : LayoutItemProvider<ToolsViewModel.ToolItem, ToolHolder>(c) {
    override fun bindItem(holder: ToolHolder, item: ToolsViewModel.ToolItem) {
      // Stored so the click listener set up in ToolHolder's init knows which tool the card shows
      // at tap time, including after recycling.
      holder.tool = item
      holder.nameView.setText(item.name)
      holder.iconView.setImageResource(item.iconRes)
    }

    override fun createHolder(view: View): ToolHolder {
      return ToolHolder(view)
    }

    override fun getLayoutId(): Int {
      return R.layout.item_tool
    }
  }

  /**
   * The inner adapter and grid are built once per holder, so a recycled group keeps them and only
   * its items change.
   */
  class GroupHolder(view: View, delegate: ItemProvider<*, *>) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.tv_title)
    val toolsRecycler: RecyclerView = view.findViewById(R.id.recycler_view)

    init {
      val builder = MultiTypeAdapter.FACTORY.create().apply {
        register(delegate)
      }
      val adapter = MultiTypeAdapter(builder)
      toolsRecycler.adapter = adapter
      // Three columns; ToolHolder sets each cell's height to a third of the screen width to match.
      toolsRecycler.layoutManager = GridLayoutManager(itemView.context, 3)
    }
  }

  class ToolHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tv_name)
    val iconView: ImageView = view.findViewById(R.id.iv_icon)
    var tool: ToolsViewModel.ToolItem? = null

    init {
      val params = view.layoutParams
      // Called before screenWidth is read; on a 1080-pixel-wide screen the cell height becomes
      // 1080 / 3 = 360 pixels.
      DisplayUtils.initScreenSize(view.context)
      params.height = DisplayUtils.screenWidth / 3
      view.layoutParams = params

      val cardView = view.findViewById<View>(R.id.card_view)
      cardView.setOnClickListener { v ->
        when (tool?.name) {
          R.string.cpu_cooler -> {
            CpuCoolerActivity.start(v.context)
          }
          R.string.clean_big_files -> {
            CleanBigFilesActivity.start(v.context)
          }
          R.string.manage_apps -> {
            AppManagerActivity.start(v.context)
          }
          R.string.speed_boost -> {
            SpeedBoostActivity.start(v.context)
          }
          R.string.battery_saver -> {
            BatterySaverActivity.start(v.context)
          }
          R.string.invalid_media -> {
            InvalidMediaActivity.start(v.context)
          }
          R.string.apk_files -> {
            ApkFilesActivity.start(v.context)
          }
          R.string.notification_manager -> {
            NotificationManagerActivity.start(v.context)
          }
          R.string.app_locker -> {
            AppLockListActivity.start(v.context)
          }
        }
      }
    }
  }
}
