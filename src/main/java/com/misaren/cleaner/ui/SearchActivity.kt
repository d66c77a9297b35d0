package com.misaren.cleaner.ui

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.misaren.cleank.R
import com.misaren.cleaner.adapter.HotSeaAdapter
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.HotSearch
import com.misaren.cleaner.SelectionBuilder
import com.misaren.cleaner.net.ApiClient
import app.common.Logger
import com.misaren.cleaner.utils.StatusBarUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 描述 搜索页
 */
class SearchActivity : BaseActivity() {

    // Groups rendered by HotSeaAdapter; the request callback appends to it and nothing clears it.
    private val classifies = ArrayList<HotSearch.Classify>()
    // Gson is created on the first read of the service property and then reused for every
    // CountAppBean payload.
    private val serviceLazy = lazy { Gson() }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setStatusBarColor(resources.getColor(R.color.colorPrimary))
        // Runs before the layout is wired up; for a web-search or shared-text intent it starts
        // WebActivity but does not finish, so this screen stays beneath it.
        handleIntent(intent)
        rv_search_list.layoutManager = LinearLayoutManager(this)
        // The success callback may receive a null bean, and the error callback is empty, so a
        // failed or empty response leaves the list without an adapter.
        SelectionBuilder.request(ApiClient.getInstance().getService().getSearchBean(),
            { searchBean ->
                searchBean?.let {

                    // Each string in wd becomes one Des, so wd ["a", "b"] yields a single "热门搜索"
                    // group holding two Des items.
                    val d = ArrayList<HotSearch.Classify.Des>()
                    val list = ArrayList<String>().apply {
                        addAll(it.wd)
                    }
                    list.forEach { s ->
                        d.add(HotSearch.Classify.Des(s))
                    }
                    classifies.add(HotSearch.Classify("热门搜索", d))
                    // The adapter is only attached once data arrives; until then the RecyclerView
                    // has a layout manager but nothing to show.
                    val hotSearchAdapter = HotSeaAdapter(this@SearchActivity, classifies)
                    hotSearchAdapter.setOnItemClickListener(object :
                        HotSeaAdapter.OnItemClickListener {
                        override fun onItemClick(query: String) {
                            if (!TextUtils.isEmpty(query)) {
                                val intent =
                                    Intent(this@SearchActivity, WebActivity::class.java)
                                // The query is encoded into the URI, so characters such as
                                // '&', '#' or spaces reach WebActivity's key_url whole.
                                intent.data = Uri.parse("cleank://action/search?key_url=${Uri.encode(query)}")
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                this@SearchActivity.startActivity(intent)
                                this@SearchActivity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                                // Clears the field and finishes, so the tapped word is not left in
                                // this screen behind WebActivity.
                                et_key.setText("")
                                this@SearchActivity.finish()
                            }
                        }
                    })
                    rv_search_list.adapter = hotSearchAdapter
                }
            }, {})
        iv_search.setOnClickListener {
            // Trimming makes input like "  cat " become "cat", and whitespace-only input counts as
            // empty, so it only shows the toast.
            val query = et_key.text.trim().toString()
            if (TextUtils.isEmpty(query))
                Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
            else {
                val intent = Intent(this, WebActivity::class.java)
                intent.data = Uri.parse("cleank://action/search?key_url=${Uri.encode(query)}")
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this@SearchActivity.startActivity(intent)
                this@SearchActivity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                et_key.setText("")
                this@SearchActivity.finish()
            }
            // finish() does not stop this handler, so the report is sent on every click, including
            // after an empty-input toast. The payload is a JSON array holding one serialized
            // CountAppBean.
            ApiClient.request(
                "[${service.toJson(CountAppBean(4, 1, 0))}]",
                {
                    Logger.logDebug(logTag, "rl_search is update")
                },
                {})
        }
        // A keyWord extra pre-fills the box; the !! cannot fail because isEmpty has just ruled out
        // null.
        val str = intent.getStringExtra("keyWord")
        if (!TextUtils.isEmpty(str)) {
            et_key.setText(str)
            // Places the cursor after the last character so typing continues the pre-filled word.
            et_key.setSelection(str!!.length)
        }

        // Sent once per onCreate, with the same array-of-one-bean format as the click report.
        ApiClient.request(
            "[${service.toJson(CountAppBean(14, 0, 1))}]",
            {
                Logger.logDebug(logTag, "rl_search is update")
            },
            {})

    }

    /**
     * 监听返回，自定义返回动作
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Replaces back navigation with a fresh MainActivity and closes this screen; control still
        // falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this, MainActivity::class.java))
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    // Only handleIntent runs here: the keyWord extra is not re-read, and getIntent() keeps
    // returning the original intent because setIntent is not called.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * 监听Toolbar左上角返回按钮的点击事件
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            // android.R.id.home is the toolbar's up button; returning true marks the item as
            // consumed.
            if (it.itemId == android.R.id.home) {
                startActivity(Intent(this, MainActivity::class.java))
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 接收分享数据
     */
    private fun handleIntent(intent: Intent?) {

        // A null intent, such as one from onNewIntent, is ignored.
        if (intent == null) return
        // Intents with no action are ignored, and any action other than the two below falls
        // through the when without effect.
        if (!TextUtils.isEmpty(intent.action)) { //没有类型，就不需要接收数据
            when (intent.action) {
                Intent.ACTION_WEB_SEARCH -> {
                    val query = intent.getStringExtra(SearchManager.QUERY)
                    if (!TextUtils.isEmpty(query)) {
                        val intent1 = Intent(this, WebActivity::class.java)
                        intent1.data = Uri.parse("cleank://action/search?key_url=${Uri.encode(query)}")
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent1.addCategory(Intent.CATEGORY_DEFAULT)
                        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        this@SearchActivity.startActivity(intent1)
                        this@SearchActivity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }
                }
                Intent.ACTION_SEND -> {
                    //判断数据类型，是分享的文本还是图片
                    if (!TextUtils.isEmpty(intent.type)) {
                        //如果分享的是文本类型
                        if ("text/plain" == intent.type) {
                            val query = intent.getStringExtra(Intent.EXTRA_TEXT)
                            val title = intent.getStringExtra(Intent.EXTRA_TITLE)
                            // The shared text is used as the query whole, so a shared link or
                            // sentence is encoded into key_url unchanged.
                            if (!TextUtils.isEmpty(query)) {
                                val intent1 = Intent(this, WebActivity::class.java)
                                intent1.data = Uri.parse("cleank://action/search?key_url=${Uri.encode(query)}")
                                intent1.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent1.addCategory(Intent.CATEGORY_DEFAULT)
                                intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                this@SearchActivity.startActivity(intent1)
                                this@SearchActivity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }
                        }
                        //如果分享的是图片类型
                        else if (intent.type!!.startsWith("image/")) {
                            //获取图片的uri。intent系统的方法。
                            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                            // A missing stream extra is logged as "null", because toString on a
                            // nullable value returns that text; images are only logged, never
                            // opened.
                            Logger.logDebug(logTag, "uri " + uri.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    private fun setStatusBarColor(statusColor: Int) {
        // Applies the colour through StatusBarUtils; onCreate passes colorPrimary.
        StatusBarUtils.setColor(this, statusColor)
    }

    // Reading this property forces serviceLazy, so the first report builds the Gson instance.
    private val service: Gson
        get() = serviceLazy.value

}
