package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.ralbetec.jalnoren.pc.main.R
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class MainMenuRadioGroup : AutoLinearLayout {
    /**
     * -1 means nothing is checked, the same value as View.NO_ID.
     */
    private var checkedId = -1

    private var pendingCheckedIndex = -1

    /**
     * <p>This holds the registered listener.</p>
     */
    private var onCheckedChangeListener: OnCheckedChangeListener? = null


    /**
     * <p>The internal hierarchy change listener. It will be called whenever children
     * are attached or detached.</p>
     */
    private var theHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

    /**
     * <p>The user's hierarchy change listener. The internal listener acts upon the
     * events and then forwards them to this one, so the group can keep its own
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private var passThroughHierarchyListener: ViewGroup.OnHierarchyChangeListener? = null

    /**
     * <p>Internal flag set to true when the user checks a radio button to
     * avoid processing the resulting onCheckedChanged callback.</p>
     */
    private var isUpdatingCheck = false

    private var childOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context) {
        setOrientation(VERTICAL)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.MainMenuRadioGroup)

        var value =
            attributes.getResourceId(R.styleable.MainMenuRadioGroup_checkedButton, View.NO_ID)
        if (value != View.NO_ID) {
            checkedId = value
            pendingCheckedIndex = value
        }

        val index = attributes.getInt(R.styleable.MainMenuRadioGroup_orientation, VERTICAL)
        setOrientation(index)

        attributes.recycle()

        init()
    }


    private fun init() {
        childOnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->

                if (isUpdatingCheck) {
                    return@OnCheckedChangeListener
                }

                isUpdatingCheck = true
                //这个id，要获取可以点击的那一个的id才行
                //如果点击到了图标，就要这样获取到他的点击父级的id，需要递归到最顶部
                val id = findButtonId(buttonView)

                //直接获取Button
                val theButton = findButton(buttonView)

                //不能选中的按钮，取消其选中状态，也不更新选中的id
                val isCurrentCheckable = theButton?.checkable ?: true

                // A non-checkable button is turned back off and checkedId is kept, but the
                // listener below is still told its id.
                if (!isCurrentCheckable && null != theButton) {
                    theButton?.setIsChecked(false)
                }

                // Only a checkable button displaces the previous selection; the old button's own
                // callback is swallowed because isUpdatingCheck is still true.
                if (checkedId != -1 && checkedId != id && isCurrentCheckable) {
                    setButtonChecked(checkedId, false)
                }

                // Cleared before checkedId is updated and before the listener runs, so button
                // changes made from that listener are processed normally.
                isUpdatingCheck = false

                //如果可以点击，就进行赋值
                if (isCurrentCheckable) {
                    checkedId = id
                }


                //调用核心的接口
                onCheckedChangeListener?.onCheckedChanged(this@MainMenuRadioGroup, id)
            }


        theHierarchyChangeListener =
            object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    if (child is BaseRadioButton) {
                        // Children without a usable id get a generated one, because selection is
                        // tracked and looked up by id only.
                        if (-1 == findButtonId(child)) {
                            child.id = View.generateViewId()
                        }
                        child.setOnCheckedChangeListener(childOnCheckedChangeListener)
                    }

                    if (passThroughHierarchyListener != null) {
                        passThroughHierarchyListener?.onChildViewAdded(parent, child)
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {
                    if (child is MainMenuButton) {
                        child.setOnCheckedChangeListener(null)
                    }

                    if (passThroughHierarchyListener != null) {
                        passThroughHierarchyListener?.onChildViewRemoved(parent, child)
                    }
                }
            }
        super.setOnHierarchyChangeListener(theHierarchyChangeListener)
    }

    /**
     * 一层一层的遍历获取parent，实际上就是在View -> ViewGroup这个链路中，要往上面找
     */
    private fun findButtonId(v: View): Int {
        if (v is MainMenuButton) {
            return v.getId()
        } else {

            if (null == v.parent) {
                return v.getId()
            }

            // Walks up until a MainMenuButton is found; if the root is reached first, the root's
            // id is returned instead.
            return findButtonId(v.getParent() as View)

        }
    }


    /**
     * 核心的选中节点
     */
    private fun setButtonChecked(viewId: Int, checked: Boolean) {
        val checkedView: View? = findViewById<View?>(viewId)
        if (checkedView is MainMenuButton) {
            checkedView.setIsChecked(checked)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A child that is already checked when added takes over the selection: the previous one is
        // unchecked silently, then the listener is told the new id.
        if (child is MainMenuButton) {

            if (child.isChecked()) {
                isUpdatingCheck = true
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false)
                }

                isUpdatingCheck = false
                setCheckedId(child.getId())
            }
        }
        super.addView(child, index, params)
    }

    fun check(id: Int) {
        // Re-checking the current id is ignored, but -1 always passes, so clearCheck notifies with
        // -1 even when nothing was checked.
        if (id != -1 && (id == checkedId)) {
            return
        }

        // Unlike checkNoListener, isUpdatingCheck stays false here, so any button callback raised
        // by setButtonChecked is handled by the child listener too.
        if (checkedId != -1) {
            setButtonChecked(checkedId, false)
        }

        if (id != -1) {
            setButtonChecked(id, true)
        }
        setCheckedId(id)
    }


    /**不走监听的选中代码*/
    fun checkNoListener(id: Int) {
        if (id != -1 && (id == checkedId)) {
            return
        }

        isUpdatingCheck = true
        if (checkedId != -1) {
            setButtonChecked(checkedId, false)
        }

        if (id != -1) {
            setButtonChecked(id, true)
        }
        // Assigned directly instead of through setCheckedId, so onCheckedChangeListener is not
        // called.
        checkedId = id

        isUpdatingCheck = false
    }

    fun clearCheck() {
        check(-1)
    }


    private fun setCheckedId(id: Int) {
        this.checkedId = id

        onCheckedChangeListener?.onCheckedChanged(this, checkedId)
    }

    /**
     * <p>This interface defines the callback invoked when a button is checked
     * inside a radio group.</p>
     */
    interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked item of a radio group changes.</p>
         *
         * @param radioGroupMain the group in which the checked item changed
         * @param checkedId the unique identifier of the newly checked item.
         * Can be [View.NO_ID] if
         * nothing is checked.
         */
        fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int)
    }


    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    /**
     * Null when checkedId is -1, since findViewById finds nothing for View.NO_ID.
     */
    val checkView: MainMenuButton?
        /**当前选中的button对象*/
        get() = findViewById<View?>(checkedId) as MainMenuButton?

    fun getCheckedRadioButtonId(): Int {
        return checkedId
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            // The XML checkedButton is applied only here, once children exist for findViewById;
            // the constructor just stores the id.
            isUpdatingCheck = true
            setButtonChecked(checkedId, true)
            isUpdatingCheck = false
            setCheckedId(checkedId)
        }
    }


    /**
     * Finds the MainMenuButton that contains the view, walking up its parents.
     */
    private fun findButton(v: View): MainMenuButton? {
        if (v is MainMenuButton) {
            return v
        } else {
            // Reaching the root without a MainMenuButton means the view is not inside one.
            if (null == v.parent) {
                return null
            }

            return findButton(v.parent as View)
        }
    }

    /**
     * Stores the caller's listener instead of replacing the internal one, which forwards every
     * event to it.
     */
    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener?) {
        passThroughHierarchyListener = listener
    }

}
