package com.misaren.cleaner.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.base.BaseNormalFragment
import com.misaren.cleaner.base.BasePageAdapger
import com.misaren.cleank.R

/**
 * The tool menu's app manager: two pages, the installed apps (AppFragment) and the recommended
 * apps (RecommendFragment), each titled by its fragment.
 */
class AppManagerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cleaner_app_manager)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val pager = findViewById<ViewPager>(R.id.view_pager)
        // This order is the tab order: installed apps first, recommended second.
        val pages = listOf<BaseNormalFragment<*>>(AppFragment(), RecommendFragment())
        pager.adapter = BasePageAdapger(supportFragmentManager, pages, emptyList())
        // The tabs are built from the pager's adapter, so this must come after the adapter is set.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up only finishes, returning to whichever screen opened this one.
        finish()
        return true
    }
}
