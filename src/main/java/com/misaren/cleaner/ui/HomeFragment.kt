package com.misaren.cleaner.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzf.easyfloat.permission.PermissionUtils
import com.misaren.cleaner.adapter.MainMenuAdapter
import com.misaren.cleaner.base.BaseNormalFragment
import com.misaren.cleaner.bean.MenuBean
import com.misaren.cleaner.databinding.FragmentHomeBinding
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.PreferenceDelegate
import com.misaren.cleank.R

/**
 * The home tab: the phone's score (ScanJob keeps it), the one-key clean, the home menu (mode 0)
 * and the permission page.
 */
class HomeFragment : BaseNormalFragment<FragmentHomeBinding>() {
    /**
     * Shared with ScanJob under the key scan_score.
     */
    private var score by PreferenceDelegate("scan_score", 0)

    /** Set when the app was opened to clean at once: the scan starts when the tab shows. */
    private var firstScan = false

    fun setFirstScanFlag(flag: Boolean) {
        firstScan = flag
        // If the tab is already resumed, onResume will not run again, so the scan starts now.
        // Otherwise onResume starts it.
        if (flag && isResumed) startScan()
    }

    override fun inflateBinding(inflater: LayoutInflater) = FragmentHomeBinding.inflate(inflater)

    override fun loadData() {}

    override fun setupViews(rootView: View) {
        val names = listOf(R.string.junk_clean, R.string.ram_clean, R.string.rele_space, R.string.app_manager,
            R.string.safe_online, R.string.wx_clean)
        val icons = listOf(R.drawable.ic_junk, R.drawable.ic_ram, R.drawable.ic_resace, R.drawable.ic_app,
            R.drawable.ic_net, R.drawable.ic_folder)
        // Each item's id is its index, from 0 for junk clean to 5 for WeChat clean. names and
        // icons must stay the same length.
        val menu = names.indices.map { MenuBean(getString(names[it]), icons[it], it) }.toMutableList()
        binding?.apply {
            rvMenu.layoutManager = GridLayoutManager(activity, 3)
            // Mode 0 selects the home menu.
            rvMenu.adapter = MainMenuAdapter(menu, 0)
            btnScan.setOnClickListener { startScan() }
            ivPermission.setOnClickListener {
                startActivity(Intent(activity, PermissionActivity::class.java)
                    .putExtra("usage", AppUtil.hasUsageStatsPermission(requireContext()))
                    .putExtra("float", PermissionUtils.checkPermission(requireContext()))
                    .putExtra("score", score))
            }
        }
        // The posted value is ignored and the stored score is reread. The observer is tied to this
        // fragment's lifecycle.
        LiveEventBus.get("scan_score", Int::class.java).observe(this, Observer { showScore() })
    }

    override fun onResume() {
        super.onResume()
        showScore()
        // startScan clears firstScan, so ScrollingActivity is opened only once.
        if (firstScan) startScan()
    }

    private fun showScore() {
        binding?.tvScore?.text = score.toString()
        // Posts on "score", not "scan_score", so it does not trigger the observer in setupViews.
        LiveEventBus.get("score", Int::class.java).post(score)
    }

    /** The one-key clean. */
    private fun startScan() {
        firstScan = false
        // dealType 1 is the one-key clean.
        startActivity(Intent(activity, ScrollingActivity::class.java).putExtra("dealType", 1).putExtra("score", score))
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
