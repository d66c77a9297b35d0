/*
 * Base fragment that inflates its data binding once and reuses the same root view whenever the
 * view is re-created. It runs the subclass's loadData on the IO dispatcher at most once per
 * instance. The load starts from onActivityCreated when the fragment is already marked visible, or
 * from setUserVisibleHint(true) once the root view exists. Both paths are guarded by the loaded
 * flag. Coroutines run in a main scope that is cancelled in onDestroy.
 */
package com.misaren.cleaner.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * 父类Fragment
 */
abstract class BaseNormalFragment<T : ViewDataBinding> : Fragment(), CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set as soon as a load is launched rather than when it finishes, and never reset, so later
     * lifecycle or visibility calls do not load again.
     */
    private var loaded: Boolean = false

    /*缓存Fragment view */
    private var rootView: View? = null
    protected var binding: T? = null
        private set

    private val logTag: String = javaClass.simpleName

    protected open fun getLogTag(): String {
        return logTag
    }

    open fun getTagName(): String {
        return logTag
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 初始化View
     */
    protected abstract fun setupViews(rootView: View)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (loaded) {
            return
        }
        // userVisibleHint is true by default, so fragments that never receive a hint load here.
        if (userVisibleHint && isAdded) {
            launch {
                withContext(Dispatchers.IO) {
                    loadData()
                }
            }

            loaded = true

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(logTag, "onCreateView")
        if (binding == null) {
            binding = inflateBinding(inflater)
        }

        // The binding and root view survive onDestroyView, so a later onCreateView returns the
        // cached view and setupViews runs only the first time.
        if (null != rootView)
            return rootView

        rootView = binding?.root
        setupViews(rootView!!)
        return rootView
    }

    /**
     * 该方法可能在onCreateView之前执行
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The rootView check covers a hint that arrives before onCreateView. In that case
            // onActivityCreated starts the load instead.
            if (!loaded && null != rootView && isAdded) {
                launch {
                    withContext(Dispatchers.IO) {
                        loadData()
                    }
                }
                loaded = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
