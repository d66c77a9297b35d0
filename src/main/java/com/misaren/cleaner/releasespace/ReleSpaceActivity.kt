/*
 * Builds a three-column grid of space-release menu entries from a string array, a parallel icon
 * array and recorded junk sizes, then sends a fixed JSON report through ApiClient. All setup runs
 * in onCreate, in this order: toolbar, theme color, menu beans, RecyclerView, report. Both the
 * toolbar up button and the back key start MainActivity and finish this screen.
 */
package com.misaren.cleaner.releasespace

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.misaren.cleank.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.MenuBean
import com.misaren.cleaner.releasespace.adapter.MenuAdapter
import com.misaren.cleaner.service.JunkSizeStore
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.ui.MainActivity
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.StatusBarUtils
import com.misaren.cleaner.widget.GridItemDecoration

class ReleSpaceActivity : BaseActivity() {
    private val gson: Gson by lazy { Gson() }
    
    private lateinit var menuAdapter: MenuAdapter
    
    /**
     * Index-aligned with the releasepace_menu string array. It must hold at least as many icons as
     * that array has names, or iconResIds[i] throws.
     */
    private val iconResIds: Array<Int> by lazy {
        arrayOf(
            R.mipmap.file_image,
            R.mipmap.file_video,
            R.drawable.ic_audio,
            R.mipmap.file_word,
            R.mipmap.file_apk,
            R.mipmap.file_zip,
            R.drawable.ic_invalid,
            R.drawable.ic_similar
        )
    }
    
    /**
     * 设置状态栏和 Toolbar 颜色
     * @param color 颜色值
     */
    private fun applyThemeColor(color: Int) {
        StatusBarUtils.setColor(this, color)
        findViewById<Toolbar>(com.misaren.cleaner.R.id.toolbar).setBackgroundColor(color)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rele_space)
        
        // The toolbar must be installed first, or supportActionBar stays null and the up button is
        // not shown.
        setSupportActionBar(findViewById<Toolbar>(com.misaren.cleaner.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        
        applyThemeColor(resources.getColor(R.color.colorPrimary))
        
        val menuNames = resources.getStringArray(R.array.releasepace_menu)
        val menuItems = arrayListOf<MultiItemEntity>()
        
        // The loop index is both the bean's third argument and the key into the junk size map.
        for (i in menuNames.indices) {
            val menuName = menuNames[i]
            val iconId = iconResIds[i]
            val menuBean = MenuBean(menuName, iconId, i)
            
            // 前 6 项显示已记录的可清理大小
            if (i < 6) {
                // Only indices 0–5 look up a recorded size. A key that is present but maps to null
                // leaves tips unassigned.
                if (JunkSizeStore.JunkSizeRecorder.getJunkSizeMap().keys.contains(i)) {
                    val junkSize = JunkSizeStore.JunkSizeRecorder.getJunkSizeMap()[i]
                    if (junkSize != null) {
                        // Sizes under 1024 read like a missing record. For example, 512 gives the
                        // details text, while 2048 gives the formatted size followed by the
                        // cleanable suffix.
                        val tips = if (junkSize < 1024) {
                            "查看详情"
                        } else {
                            "${FileSizeFormatter.format(junkSize)}可清理"
                        }
                        menuBean.tips = tips
                    }
                } else {
                    menuBean.tips = "查看详情"
                }
            } else {
                menuBean.tips = "查看详情"
            }
            
            menuItems.add(menuBean)
        }
        
        menuAdapter = MenuAdapter(menuItems)
        
        val hotApps = arrayListOf<CountAppBean>()
        findViewById<RecyclerView>(com.misaren.cleaner.R.id.sl_content).apply {
            // The span count of 3 matches the first argument of GridItemDecoration, so change both
            // together.
            layoutManager = GridLayoutManager(this@ReleSpaceActivity, 3, RecyclerView.VERTICAL, false)
            adapter = menuAdapter
            addItemDecoration(GridItemDecoration(3, 25, true))
        }
        
        // The inclusive range adds three beans with ids 51, 52 and 53, which Gson then serializes
        // as a JSON array.
        for (appId in 51..53) {
            hotApps.add(CountAppBean(appId, 0, 1))
        }
        
        val hotAppsJson = gson.toJson(hotApps)
        // The success callback only logs, and the failure callback does nothing.
        ApiClient.request(
            hotAppsJson,
            {
                app.common.Logger.logDebug(getLogTag(), "show  is update")
            },
            {}
        )
    }
    
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Because of the safe call, a null item falls through to super.
        if (item?.itemId == android.R.id.home) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        // Returning true consumes the back key, so the default back handling does not also run.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
