/*
 * Hosts a landscape screen with a left menu of buttons built from ViewMgr's menu units, an
 * optional tab strip, and several fragment containers. onCreate accepts only launches made through
 * toActivity that carry an EnterInfo extra; it then builds the menu, the tab listener, the back
 * button and extra views, and shows the fragment for the requested menu and tab. Picking a menu
 * button clears the back stack and either builds tabs (more than one tab info) or shows the single
 * tab fragment directly. Tab fragments swap by hide/show in the main container, keyed by tabKey
 * and tracked in currentFragmentTag. Lifecycle events, fold changes and notch insets are forwarded
 * to menu units, view creators, registered listeners and fragments.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.activity.BaseCenterActivity
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.manager.ScreenFoldManager
import com.ralbetec.jalnoren.pc.core.once.Once
import com.ralbetec.jalnoren.pc.core.utils.KeyChainUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.ralbetec.jalnoren.pc.main.manager.MainAnalyticsManager
import com.ralbetec.jalnoren.pc.main.manager.ViewMgr
import com.ralbetec.jalnoren.pc.main.presenter.ParentCenterPresenter
import com.ralbetec.jalnoren.pc.main.widget.CustomTabView
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

class ParentCenterActivity() : BaseCenterActivity<ParentCenterPresenter>(), IParentCenterView {

    companion object {

        /**
         * Extra key for the EnterInfo, written by toActivity and read back in onCreate.
         */
        private const val enterInfoKey = "pc_info"

        /**
         * 标志通过Intent启动（由toActivity设置，onCreate中检查）
         */
        private var launchedViaIntent = false


        /**
         * Process-wide flag, set once onCreate passes its intent checks and cleared in onDestroy;
         * setInParentCenter lets other code overwrite it.
         */
        private var inParentCenter = false
        fun isInParentCenter(): Boolean {
            return inParentCenter
        }

        fun setInParentCenter(inParentCenter: Boolean) {
            ParentCenterActivity.inParentCenter = inParentCenter
        }

        /**
         * The flag is raised before startActivity so that the new instance's onCreate accepts the
         * launch; onCreate clears it again on first use.
         */
        fun toActivity(activity: Activity, info: EnterInfo) {
            launchedViaIntent = true

            val intent = Intent(activity, ParentCenterActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(enterInfoKey, info)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    private var currentFragmentTag: String? = null
    private var mainCreated = false
    /**
     * A copy-on-write list lets listeners register or unregister while onFoldChange is iterating,
     * because iteration walks a snapshot and so no ConcurrentModificationException is thrown.
     */
    private val screenFoldListenerList: MutableList<OnScreenFoldListener> by lazy {
        return@lazy CopyOnWriteArrayList<OnScreenFoldListener>()
    }

    private lateinit var binding: PcActivityParentcenterBinding

    /**
     * Maps each tabKey of the currently built tab strip to its tab widget; buildTabs rebuilds it,
     * so setRedPointVisibility can reach only tabs of the menu on screen.
     */
    private val tabViews: HashMap<String, CustomTabView> = HashMap()

    override fun registerFoldChangeListener(listener: OnScreenFoldListener) {
        getScreenFoldListeners().add(listener)
    }

    override fun unregisterFoldChangeListener(listener: OnScreenFoldListener) {
        getScreenFoldListeners().remove(listener)
    }

    /**
     * Registered listeners are told first, then ScreenFoldManager; a throw from any of them skips
     * the remaining notifications but is caught, so the open dialog is still dismissed.
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        super.onFoldChange(isChangeToPad)
        try {
            for (l in getScreenFoldListeners()) {
                l.onFoldChange(isChangeToPad)
            }
            ScreenFoldManager.forEachFoldChange(isChangeToPad)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // 关闭已经显示的弹窗
        DialogMgr.dismissCurrentDialog()
    }

    private fun getScreenFoldListeners(): MutableList<OnScreenFoldListener> {
        return screenFoldListenerList
    }

    override val isAdaptFold: Boolean
        get() = true


    /**
     * The left inset widens the menu column and shifts the back button, while the root view is
     * padded by all four insets; the rect is also stored in BaseFragment.notchRect and every
     * attached BaseFragment is notified.
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        BaseFragment.notchRect.set(left, top, right, bottom)
        applyNotchWidth(left)
        fitMenuButtonsNotch(left)
        binding.viewRoot.setPadding(left, top, right, bottom)
        val fragments: MutableList<Fragment?> = supportFragmentManager.fragments
        if (!fragments.isEmpty()) {
            for (fragment in fragments) {
                if (fragment is BaseFragment<*>) {
                    fragment.onNotchUpdate(left, top, right, bottom)
                }
            }
        }
    }

    override fun isOrientationLandscape(): Boolean {
        return true
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * Any creation not directly preceded by toActivity, including a system recreation of this
     * activity, finds the flag false and finishes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!launchedViaIntent) {
            finish()
            return
        }
        launchedViaIntent = false

        binding = PcActivityParentcenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent == null) {
            finish()
            return
        }
        val enterInfo: Serializable? = intent.extras?.getSerializable(enterInfoKey)
        if (enterInfo == null) {
            finish()
            return
        }

        // The flag is set before the type check, so an extra that is not an EnterInfo still leaves
        // it true until onDestroy resets it.
        inParentCenter = true

        // Order matters: initMainMenu must create the buttons before loadMainFragment searches
        // them, and dispatchMainCreate runs inside initMainMenu after the buttons exist.
        if (enterInfo is EnterInfo) {
            Once.initialise(applicationContext)
            setLoginEntrance()
            initMainMenu()
            setupBackButton()
            addCreatedViews()
            loadMainFragment(enterInfo)
        } else {
            finish()
        }
    }

    private fun setLoginEntrance() {
        //设置登录入口名称
        val enterFrom = EnterInfo.enterFrom
        // Only enterFrom equal to 2 changes the login entrance name; any other value leaves
        // LoginManager.entranceName as it was.
        if (enterFrom == 2) {
            LoginManager.entranceName = "休息页面"
        }
    }

    private fun initMainMenu() {
        // A user's check change empties the back stack, reports the click and selects the button
        // with tab 0 and no extra bundle.
        binding.menuGroup.setOnCheckedChangeListener(object : MainMenuRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int) {
                clearBackStack()
                val checkView = radioGroupMain.findViewById<MainMenuButton>(checkedId)
                MainAnalyticsManager.reportMenuClick(checkView.menuUnit.tag)
                selectMenuButton(checkView)
            }
        })

        // Null or disabled units get no button; the button tag holds menuID, which
        // setHitMessageVisibility later reads back as an Int.
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            if (menuUnit != null && menuUnit.isEnable) {
                val button = MainMenuButton(this, menuUnit)
                button.tag = menuUnit.menuID
                if (!menuUnit.isCheckable) {
                    button.checkable = false
                }
                binding.menuGroup.addView(button)
            }

        }
        // Sets mainCreated, so onDestroy dispatches destroy only if create was dispatched.
        dispatchMainCreate()
        // The selected tab position indexes the tab list of whichever menu button is checked; a
        // position past the list, a null tab or no checked button does nothing, and reselecting a
        // tab does nothing.
        binding.tabMenuGroup.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab:TabLayout.Tab?) {
                val index = if (tab == null) {
                    null
                } else {
                    Integer.valueOf(tab.position)
                }
                if (index == null) {
                    return
                }
                val view = binding.menuGroup.checkView;
                if (view != null) {
                    val tabInfoList = view.menuUnit.tabInfoList
                    if (index >= tabInfoList.size) {
                        return
                    }
                    val info = tabInfoList.get(index)
                    showTabFragment(view.menuUnit.menuID, info, info.tabBundle)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

    }

    /**
     * Creators that return null are skipped; each created view is appended to the root after its
     * existing children, filling it in both directions.
     */
    private fun addCreatedViews() {
        for (viewMgr in ViewMgr.viewCreatorArray) {
            val contentView = viewMgr.onCreateView(this) ?: continue
            binding.viewRoot.addView(contentView,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun setupBackButton() {
        binding.ivBack.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.ivBack.setOnClickListener { showExitDialog() }
    }

    /**
     * An unknown selectMenu falls back to the first unit; if neither exists, or the unit has no
     * button (disabled units get none), nothing is shown. checkNoListener avoids the listener
     * path, so selection happens once here with the requested tab and bundle rather than with tab
     * 0.
     */
    override fun loadMainFragment(enterInfo: EnterInfo) {
        var fragmentUnit = ViewMgr.getFragmentUnit(enterInfo.selectMenu)
        if (fragmentUnit == null) {
            fragmentUnit = ViewMgr.firstFragmentUnit
        }
        if (fragmentUnit == null) {
            return
        }
        val menuButton = findMenuButton(fragmentUnit) ?: return
        binding.menuGroup.checkNoListener(menuButton.id)

        selectMenuButton(menuButton, enterInfo.selectTab, enterInfo.bundle)
    }

    override fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(R.id.mainFragment, fragmentCls, bundle)
    }

    override fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(R.id.fullScreenChildFragment, cls, bundle)
    }

    override fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(R.id.childFragment, fragmentCls, bundle)
    }

    /**
     * The lookup uses the class simple name, the same tag addFragmentToContainer uses; when found
     * and the back stack is non-empty, the topmost back-stack entry is popped.
     */
    override fun removeFragment(fragment: Fragment) {
        val tag = fragment.javaClass.simpleName
        val f = supportFragmentManager.findFragmentByTag(tag)
        if (f != null) {
            if (supportFragmentManager.backStackEntryCount != 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Each immediate pop runs synchronously, so the count drops by one per pass until it reaches
     * zero.
     */
    private fun clearBackStack() {
        while (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    @SuppressLint("CommitTransaction")
    private fun addFragmentToContainer(@IdRes containerId: Int, cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        val tag = cls.simpleName
        val currentFragment = supportFragmentManager.findFragmentByTag(tag)
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (currentFragment == null) {
            val fragment = cls.newInstance()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            beginTransaction.add(containerId, fragment, tag)
            beginTransaction.addToBackStack(null)
        } else {
            beginTransaction.show(currentFragment)
        }
        beginTransaction.commit()
    }

    /**
     * With more than one tab, the requested tab is selected, or tab 0 if it is out of range (for
     * example selectTab 3 with 2 tabs gives tab 0). tab.select fires onTabSelected, which passes
     * only tabBundle, so extBundle is unused there. With exactly one tab, extBundle is merged
     * first and tabBundle second, so tab values win on equal keys. With no tabs, only onClick
     * runs.
     */
    private fun selectMenuButton(menuButton: MainMenuButton, selectTab: Int = 0,extBundle: Bundle? = null) {
        menuButton.menuUnit.onClick(this)
        val tabInfoList = menuButton.menuUnit.tabInfoList
        if (tabInfoList.size > 1) {
            binding.tabMenuGroup.visibility = View.VISIBLE
            binding.tabMenuShadow.visibility = View.VISIBLE
            buildTabs(tabInfoList)
            val tab = if (selectTab >= tabInfoList.size) {
                binding.tabMenuGroup.getTabAt(0)
            } else {
                binding.tabMenuGroup.getTabAt(selectTab)
            } ?: return
            tab.select()
            return
        }
        if (tabInfoList.size > 0) {
            binding.tabMenuGroup.visibility = View.GONE
            binding.tabMenuShadow.visibility = View.GONE
            val info = tabInfoList[0]
            val bundle = Bundle()
            extBundle?.let {
                bundle.putAll(it)
            }
            if (info.tabBundle != null) {
                bundle.putAll(info.tabBundle)
            }
            showTabFragment(menuButton.menuUnit.menuID, info, bundle)
        }
    }

    /**
     * Tabs are added unselected, so the selection listener does not fire while building; a
     * repeated tabKey overwrites the earlier widget in tabViews.
     */
    private fun buildTabs(list: ArrayList<BaseMenuUnit.TabFragmentInfo<*>>) {
        binding.tabMenuGroup.removeAllTabs()
        tabViews.clear()
        for (info in list) {
            val tab = binding.tabMenuGroup.newTab()
            val widget = CustomTabView(this)
            tab.customView = widget
            widget.setText(info.tabName)
            binding.tabMenuGroup.addTab(tab, false)
            tabViews[info.tabKey] = widget
        }
    }

    /**
     * Compares menu units with equals and returns the first matching button, or null if none
     * matches.
     */
    private fun findMenuButton(unit: BaseMenuUnit): MainMenuButton? {
        val count = binding.menuGroup.childCount
        for (index in 0 until count) {
            val childView = binding.menuGroup.getChildAt(index)
            if (childView is MainMenuButton) {
                val button = childView
                if (button.menuUnit == unit) {
                    return button
                }
            }
        }
        return null
    }

    private fun fitMenuButtonsNotch(widthPadding: Int) {
        val count = binding.menuGroup.childCount
        for (index in 0 until count) {
            val childView = binding.menuGroup.getChildAt(index)
            if (childView is MainMenuButton) {
                childView.fitNotchScreen(widthPadding)
            }
        }
    }

    /**
     * The base widths are layout units converted by LayoutUtil.unit2Px, plus the raw left inset;
     * for a left inset of 80 px the menu column becomes unit2Px(360) + 80 px wide.
     */
    private fun applyNotchWidth(widthPadding: Int) {
        val params: ViewGroup.LayoutParams = binding.menuTop.getLayoutParams()
        params.width = LayoutUtil.unit2Px(360f) + widthPadding
        binding.menuTop.setLayoutParams(params)

        val backLayoutParams = binding.ivBack.layoutParams as RelativeLayout.LayoutParams
        backLayoutParams.setMargins(LayoutUtil.unit2Px(42f) + widthPadding, 0, 0, 0)
        binding.ivBack.layoutParams = backLayoutParams


    }

    /**
     * Child fragments are popped first, then the current tab fragment is hidden and the target is
     * shown, or created if no fragment has its tabKey. An existing target gets the new bundle as
     * its arguments. The commit runs synchronously and is allowed after state saving, so
     * currentFragmentTag is updated only once the target is in place.
     */
    private fun showTabFragment(menuId: Int, info: BaseMenuUnit.TabFragmentInfo<*>, bundle: Bundle?) {
        clearBackStack()
        val fragmentManager = supportFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        val currentTag = currentFragmentTag
        if (!currentTag.isNullOrEmpty()) {
            val currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag)
            if (currentFragment != null) {
                beginTransaction.hide(currentFragment)
            }
        }
        val showFragment = fragmentManager.findFragmentByTag(info.tabKey)
        if (showFragment == null) {
            val fragment = info.fragmentCls.newInstance()
            if (fragment != null) {
                fragment.fragmentTag = info.tabKey
                fragment.menuId = menuId
            }
            fragment?.arguments = bundle
            beginTransaction.add(R.id.mainFragment, fragment!!, info.tabKey)
        } else {
            showFragment.arguments = bundle
            beginTransaction.show(showFragment)
        }
        beginTransaction.commitNowAllowingStateLoss()
        currentFragmentTag = info.tabKey
    }

    /**
     * Ignores tags that do not belong to the tab strip currently built.
     */
    override fun setRedPointVisibility(fragmentTag: String, isShow: Boolean) {
        val viewMgr = tabViews[fragmentTag] ?: return
        viewMgr.setRedPointVisibility(isShow)
    }

    /**
     * Every child's tag is cast to Int, and the loop stops at the first button whose tag equals
     * menuId.
     */
    override fun setHitMessageVisibility(menuId: Int, isShow: Boolean) {

        val count = binding.menuGroup.childCount
        for (index in 0 until count) {
            val childView = binding.menuGroup.getChildAt(index)
            val id = childView.tag as Int
            if (id == menuId && childView is MainMenuButton) {
                val button = childView
                if (isShow) {
                    button.showNewMessageTip()
                } else {
                    button.hideNewMessageTip()
                }
                break
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume reports analytics, forwards resume to every menu unit and view creator, then runs
        // the keychain storage check, on each resume and not only the first.
        AiolosAnalysisManager.getInstance().viewActivating("家长中心")
        AiolosAnalysisManager.getInstance().enterModule("parent")
        dispatchMainResume()
        KeyChainUtil.get().checkReadSDCard()
    }

    override fun onPause() {
        super.onPause()
        AiolosAnalysisManager.getInstance().exitModule("parent")
        dispatchMainPause()
    }

    /**
     * The flag is cleared even when onCreate finished early; dialogs are torn down before the
     * superclass call.
     */
    override fun onDestroy() {
        inParentCenter = false
        if (mainCreated) {
            mainCreated = false
            dispatchMainDestroy()
        }
        DialogMgr.destroy()
        super.onDestroy()
    }

    /**
     * At the back-stack root Back asks to exit; otherwise it pops one child fragment.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Only confirm finishes the activity; cancel just lets DialogMgr close the dialog.
     */
    private fun showExitDialog() {
        val dialog = ExitDialog(this@ParentCenterActivity, object : ChoseListener {
            override fun confirm() {
                finish()
            }

            override fun cancel() {}
        })
        DialogMgr.show(dialog)
    }

    /**
     * Null menu units are skipped; menu units are always told before view creators, and resume,
     * pause and destroy keep that same order.
     */
    private fun dispatchMainCreate() {
        mainCreated = true
        for (mgr in ViewMgr.menuFragmentUnitArray) mgr?.onMainCreate(this)
        for (mgr in ViewMgr.viewCreatorArray) {
            mgr.onMainCreate(this)
        }
    }

    private fun dispatchMainResume() {
        for (mgr in ViewMgr.menuFragmentUnitArray) mgr?.onMainResume(this)
        for (mgr in ViewMgr.viewCreatorArray) {
            mgr.onMainResume(this)
        }
    }

    private fun dispatchMainPause() {
        for (mgr in ViewMgr.menuFragmentUnitArray) mgr?.onMainPause(this)
        for (mgr in ViewMgr.viewCreatorArray) {
            mgr.onMainPause(this)
        }
    }

    private fun dispatchMainDestroy() {
        for (mgr in ViewMgr.menuFragmentUnitArray) mgr?.onMainDestroy(this)

        for (mgr in ViewMgr.viewCreatorArray) {
            mgr.onMainDestroy(this)
        }
    }
}
