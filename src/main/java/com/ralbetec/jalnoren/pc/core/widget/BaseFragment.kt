/*
 * Base fragment that builds its view through a fixed sequence and forwards navigation and badge
 * requests to its host activity. The final three-argument onCreateView creates the presenter and
 * asks the subclass's one-argument onCreateView for the view. It then makes the view clickable,
 * reports the shared notch rectangle and paints the standard background. The navigation and
 * fold-listener helpers pass through to the activity when it implements IParentCenterView, and do
 * nothing otherwise, including when the fragment is not attached. onDestroy detaches the
 * presenter, and each method first lets an installed Robust patch take over through PatchProxy.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

abstract class BaseFragment<T : BasePresenter<*>> : Fragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * One rectangle shared by every fragment of this class and read each time a view is
         * created. It starts as all zeros, so onNotchUpdate receives 0, 0, 0, 0 until some code
         * changes it.
         */
        var notchRect = Rect()
    }
    /**
     * Must be assigned before setRedPointVisibility is called, because that method reads it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentTag: String
    var presenter: T? = null
    /**
     * Identifies this fragment to setHitMessageVisibility and stays 0 unless set.
     */
    var menuId: Int = 0

    /**
     * Subclasses build their root view here; the framework entry point below is final and wraps
     * this call.
     */
    abstract fun onCreateView(inflater: LayoutInflater): View

    open fun onCreatePresenter(): T? {
        return null
    }

    open fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If a Robust patch handles the call, its result is returned as the view and none of the
        // steps below run.
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState),
                this, changeQuickRedirect, false,
                "onCreateView(LayoutInflater,ViewGroup,Bundle)",
                arrayOf<Class<*>>(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // The presenter is created before the view, so the subclass's view-building code can
        // already use it.
        presenter = onCreatePresenter()
        // Any Throwable from the subclass's view building is logged and replaced with an empty
        // View, so the fragment still gets a view.
        val view = try {
            onCreateView(layoutInflater)
        } catch (e: Throwable) {
            Log.e("BaseFragment", "onCreateView failed in ${javaClass.name}", e)
            View(inflater.context)
        }
        // A clickable root consumes touches on its empty areas, so those touches do not reach
        // views lying under this fragment.
        view.isClickable = true
        // For example, if notchRect is (0, 80, 0, 0), onNotchUpdate(0, 80, 0, 0) runs before the
        // view is returned.
        notchRect.let {
            onNotchUpdate(it.left, it.top, it.right, it.bottom)
        }
        // The background is set last, so it replaces any background the subclass gave the root
        // view.
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.pc_fragment_bg))
        return view
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, "onDestroy()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Detaching happens in onDestroy rather than onDestroyView, so the presenter stays
        // attached while only the view is torn down.
        presenter?.detached()
        super.onDestroy()
    }

    /**
     * 获取 ParentCenterView
     */
    private fun getParentCenterView(): IParentCenterView? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "do()", arrayOf<Class<*>>(), IParentCenterView::class.java)
        if (result.isSupported) {
            return result.result as IParentCenterView?
        }
        // activity is null when the fragment is not attached, which also yields null, so every
        // forwarding helper then does nothing.
        return if (activity is IParentCenterView) {
            activity as IParentCenterView
        } else null
    }

    /**
     * 添加 Fragment
     */
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentCls, bundle), this,
                changeQuickRedirect, false, "addFragment(Class,Bundle)",
                arrayOf<Class<*>>(Class::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        getParentCenterView()?.addFragment(fragmentCls, bundle)
    }

    /**
     * 加载主 Fragment
     */
    fun loadMainFragment(enterInfo: EnterInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(enterInfo), this, changeQuickRedirect,
                false, "loadMainFragment(EnterInfo)", arrayOf<Class<*>>(EnterInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        getParentCenterView()?.loadMainFragment(enterInfo)
    }

    /**
     * 移除 Fragment
     */
    fun removeFragment(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect,
                false, "removeFragment(Fragment)", arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        getParentCenterView()?.removeFragment(fragment)
    }

    /**
     * Performs the same lookup as getParentCenterView and serves the badge and fold-listener
     * helpers.
     */
    private fun getFoldableCenterView(): IParentCenterView? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "if()", arrayOf<Class<*>>(), IParentCenterView::class.java)
        if (result.isSupported) {
            return result.result as IParentCenterView?
        }
        return if (activity is IParentCenterView) {
            activity as IParentCenterView
        } else null
    }

    /**
     * 设置小红点可见性
     */
    fun setRedPointVisibility(isShow: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isShow) 1 else 0).toByte()), this, changeQuickRedirect,
                false, "setRedPointVisibility(boolean)",
                arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Badges are keyed by fragmentTag here, but by menuId in setHitMessageVisibility.
        getFoldableCenterView()?.setRedPointVisibility(fragmentTag, isShow)
    }

    /**
     * 设置 HitMessage 可见性
     */
    fun setHitMessageVisibility(isShow: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isShow) 1 else 0).toByte()), this, changeQuickRedirect,
                false, "setHitMessageVisibility(boolean)",
                arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        getFoldableCenterView()?.setHitMessageVisibility(menuId, isShow)
    }

    /**
     * 注册折叠屏变化监听
     */
    fun registerFoldChangeListener(listener: OnScreenFoldListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect,
                false, "registerFoldChangeListener(OnScreenFoldListener)",
                arrayOf<Class<*>>(OnScreenFoldListener::class.java), Void.TYPE).isSupported) {
            return
        }
        getFoldableCenterView()?.registerFoldChangeListener(listener)
    }

    /**
     * 移除折叠屏变化监听
     */
    fun unregisterFoldChangeListener(listener: OnScreenFoldListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect,
                false, "unregisterFoldChangeListener(OnScreenFoldListener)",
                arrayOf<Class<*>>(OnScreenFoldListener::class.java), Void.TYPE).isSupported) {
            return
        }
        getFoldableCenterView()?.unregisterFoldChangeListener(listener)
    }

    fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(cls, bundle), this, changeQuickRedirect,
                false, "addFullFragment(Class,Bundle)",
                arrayOf<Class<*>>(Class::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        getParentCenterView()?.addFullFragment(cls, bundle)
    }

    /**
     * 结束当前 Activity
     */
    fun finishActivity() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, "finishActivity()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // With no attached activity, nothing happens.
        activity?.finish() ?: return
    }

    fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentCls, bundle), this,
                changeQuickRedirect, false, "addMainFragment(Class,Bundle)",
                arrayOf<Class<*>>(Class::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        getParentCenterView()?.addMainFragment(fragmentCls, bundle)
    }
}
