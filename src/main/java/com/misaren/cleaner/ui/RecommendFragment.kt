/*
 * Shows a pull-to-refresh list of recommended apps fetched from a server, with a tips view that
 * doubles as a retry button. Loading starts from loadData, the refresh gesture or an
 * "srl_app_list" event, all of which go through reFreshData. That method clears the shared groups
 * queue and the adapter, then runs loadAppList on the IO dispatcher. loadAppList wraps each
 * returned item in a GroupEntity and hands a snapshot to the adapter on the main thread. Every
 * outcome ends in setLoadingState(false), which clears the loading flag so the next refresh can
 * run.
 */
package com.misaren.cleaner.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.misaren.cleaner.adapter.VariousAdapter
import com.misaren.cleaner.base.BaseNormalFragment
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.databinding.FragmentAppListBinding
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.net.EnvC
import app.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue

@SuppressLint("ValidFragment")
class RecommendFragment: BaseNormalFragment<FragmentAppListBinding>() {
    /**
     * Set true synchronously in reFreshData but reset only inside setLoadingState's main-thread
     * coroutine, so a refresh requested before that coroutine runs is dropped.
     */
    private var loading: Boolean = false
    /**
     * Only value 1 has a request branch in reFreshData; with any other value a refresh clears the
     * list and shows the loading state without fetching anything.
     */
    private var tabIndex = 1//0软件卸载 1推荐应用
    /**
     * Written from the IO coroutine and read on the main thread only as toList snapshots.
     */
    private val groups = ConcurrentLinkedQueue<GroupEntity>()
    /**
     * Stays null until setupViews runs with an attached activity, so every use goes through a safe
     * call.
     */
    private var adapter: VariousAdapter? = null

    /**
     * The observer is bound to this fragment's lifecycle; a true "down_finish" value redraws every
     * row, while false or null is ignored.
     */
    init {
        if(tabIndex == 1) {
            LiveEventBus.get("down_finish", Boolean::class.java).observe(this, Observer {
                if(it == true) {
                    adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    override fun getLogTag(): String
        = when (tabIndex) {
            // With an adapter holding 5 items this gives "软件卸载 (5)".
            0 -> if (adapter == null) "软件卸载" else String.format("软件卸载 (%d)", adapter?.itemCount)
            1 -> "推荐应用"
            else -> ""
        }

    override fun loadData() {
        reFreshData()
    }

    override fun inflateBinding(inflater: LayoutInflater) = FragmentAppListBinding.inflate(inflater)

    override fun setupViews(view: View) {
        // Any "stop_ref" value, true or false, ends the refresh spinner.
        LiveEventBus.get("stop_ref", Boolean::class.java).observe(this, Observer {
            binding?.rootLayout?.run {
                if(isRefreshing) {
                    isRefreshing = false
                }
            }
        })
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(activity)
        }
        activity?.let {
            // The adapter starts with an empty list and is filled later through setNewData.
            adapter = VariousAdapter(it, ArrayList(), 6)
            binding?.recyclerView?.adapter = adapter
        }
        binding?.rootLayout?.run {
            setOnRefreshListener {
                binding?.tvTips?.run {
                    visibility = View.GONE
                }
                reFreshData()
            }
        }
        LiveEventBus.get("srl_app_list", Boolean::class.java).observe(this, Observer {
            if(it == true) {
                binding?.recyclerView?.postDelayed({
                    reFreshData()
                }, 300)
            }
        })
    }

    /**
     * Always stops the refresh spinner. True shows both tips and lv, while false only hides lv;
     * INVISIBLE keeps its layout space, and tips keeps its current visibility.
     */
    private fun setLoadingState(isVisible: Boolean) {
        launch {
            withContext(Dispatchers.Main) {
                binding?.rootLayout?.run {
                    if(isRefreshing) {
                        isRefreshing = false
                    }
                }
                if(isVisible) {
                    binding?.tvTips?.run {
                        visibility = View.VISIBLE
                    }
                    binding?.lv?.run {
                        visibility = View.VISIBLE
                    }
                } else {
                    binding?.lv?.run {
                        visibility = View.INVISIBLE
                    }
                }
                loading = isVisible
            }
        }
    }

    private fun reFreshData() {
        // A refresh that starts while one is still loading is dropped, so only one request at a
        // time fills the shared groups queue.
        if(loading) {
            return
        }
        loading = true
        groups.clear()
        adapter?.clearEntities()
        when(tabIndex) {
            1 -> {
                launch {
                    withContext(Dispatchers.IO) {
                        loadAppList()
                    }
                }
            }
        }
        // This launches its own coroutine, so the views may update after the IO request has
        // already started.
        setLoadingState(true)
    }

    /**
     * Because this is a CoroutineScope extension, each launch inside starts a child of the scope
     * it is called on.
     */
    private suspend fun CoroutineScope.loadAppList() {
        try {
            val result = ApiClient.instance.service
                .getAppList(EnvC.instance.urlFromJNI(3), 1, 10)
                .await()
            Logger.logDebug(getTagName(), result)
            // Any code other than 1 counts as a failure: the list is set from groups, which
            // reFreshData already cleared, and tips becomes a retry button.
            if (result.code != 1) {
                Logger.logDebug(getTagName(), result.data)
                setLoadingState(false)
                launch {
                    withContext(Dispatchers.Main) {
                        adapter?.setNewData(groups.toList())
                        binding?.tvTips?.run {
                            visibility = View.VISIBLE
                            text = "点击重试"
                            setOnClickListener {
                                reFreshData()
                            }
                        }
                    }
                }
                return
            }
            Logger.logDebug(getTagName(), result.data)
            // Null and empty data are handled alike. Visibility of tips is not set here, so it
            // keeps whatever setLoadingState last gave it.
            if (result.data.isNullOrEmpty()) {
                groups.clear()
                withContext(Dispatchers.Main) {
                    adapter?.setNewData(ArrayList())
                }
                setLoadingState(false)
                withContext(Dispatchers.Main) {
                    binding?.tvTips?.run {
                        text = "点击重试"
                        setOnClickListener {
                            reFreshData()
                        }
                    }
                }
                return
            }
            // Each item becomes one group with no children and keeps the item in extData; three
            // items give three groups in response order.
            for (data in result.data) {
                val group = GroupEntity(0, data.name, -1, data.desc, 0, null, false, ArrayList<ChildEntity>())
                group.type = 8
                group.extData = data
                groups.add(group)
            }
            withContext(Dispatchers.Main) {
                binding?.tvTips?.run {
                    visibility = View.GONE
                }
                // A snapshot is passed so the adapter never holds the live queue.
                adapter?.setNewData(groups.toList())
            }
            setLoadingState(false)
        } catch (e: java.lang.Exception) {
            Logger.logDebug(getTagName(), e)
            setLoadingState(false)
            launch {
                withContext(Dispatchers.Main) {
                    binding?.tvTips?.run {
                        visibility = View.VISIBLE
                        text = "点击重试"
                        setOnClickListener {
                            reFreshData()
                        }
                    }
                }
            }
        }
    }
}
