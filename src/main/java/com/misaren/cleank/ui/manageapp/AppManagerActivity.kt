package com.misaren.cleank.ui.manageapp

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.interstitial.ToolbarActivity
import app.list.AppListFragment
import app.state.ViewIds
import com.google.android.material.tabs.TabLayout
import com.misaren.cleank.R
import org.jetbrains.anko.startActivity

/**
 * App manager, written from its callers (Home, Tools, the exit dialog, the task-done page) and
 * AppListFragment: the installed user apps and system apps, one AppListFragment per tab.
 */
class AppManagerActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_manager)
        setupToolbar(findViewById(ViewIds.toolbar), getString(R.string.manage_apps))
        val pager = findViewById<ViewPager>(ViewIds.view_pager)
        pager.adapter = TabAdapter(supportFragmentManager)
        findViewById<TabLayout>(ViewIds.tab_layout).setupWithViewPager(pager)
    }

    /**
     * Page 0 lists user apps, page 1 system apps. The adapter keeps setUserVisibleHint, which
     * AppListFragment uses to load a page when it is shown.
     */
    private inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Two pages. The one-argument FragmentPagerAdapter constructor is what keeps the
         * setUserVisibleHint calls.
         */
        override fun getCount() = 2

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.user_apps else R.string.system_apps)

        /**
         * Called only when the manager holds no fragment for the page. Position 1 passes true,
         * meaning system apps.
         */
        override fun getItem(position: Int): Fragment = AppListFragment.newInstance(position == 1)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity<AppManagerActivity>()
        }
    }
}
