/*
 * Lets the user edit a baby's name, sex and birthday, and writes each change through
 * AccountManager's baby info business. refreshBabyInfo copies values from AccountManager into the
 * babyInfo field, and they are shown in text rows. They are edited in slide-up panels holding
 * wheel views: one sex wheel and three chained year, month and day wheels, whose lists are rebuilt
 * when a higher wheel changes. The selected*Index fields are the state shared by the wheel
 * callbacks, the list builders and the save handlers. An account listener and onResume both reload
 * the data and push it back into the wheels.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.account.R
import com.ralbetec.jalnoren.pc.account.common.BBDateUtils
import com.ralbetec.jalnoren.pc.account.common.LineConfig
import com.ralbetec.jalnoren.pc.account.common.MaxLengthWatcher
import com.ralbetec.jalnoren.pc.account.databinding.FragmentBabyInfoBinding
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.StringUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BabyInfoFragment : BaseFragment<BasePresenter<*>>() {
    /**
     * Assigned in onCreateView before initViews runs; every other method reads it, so none may be
     * called before the view is inflated.
     */
    private lateinit var binding: FragmentBabyInfoBinding

    /**
     * Holds the registered account listener so a later registration or onDestroy removes this same
     * instance; null while nothing is registered.
     */
    private var accountListener: IAccountListener? = null

    /**
     * Created in initViews with 8 and the name edit field; refreshBabyInfo detaches and reattaches
     * it around programmatic text changes.
     */
    private var nameWatcher: MaxLengthWatcher? = null

    /**
     * Local copy of the baby data; edits land here first and saveBabyInfo sends the whole object.
     */
    private var babyInfo = BabyInfoBean()

    /**
     * Pixel sizes for the wheels' selected and other items; these defaults are replaced in
     * initStyles before any wheel reads them.
     */
    private var textSize = 48

    private var normalTextSize = 42

    /**
     * Defaults only; initStyles overwrites both colors from resources when a context is available.
     */
    private var selectedTextColor = -0x5ac2f2

    private var unselectedTextColor = -0xc0c0c0

    private var lineConfig = LineConfig()

    /**
     * Passed to every wheel through setOffset; canLoop applies to the date wheels only, since the
     * sex wheel is always set not to loop.
     */
    private var offset = 2

    private var canLoop = true

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = FragmentBabyInfoBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    /**
     * Index 0 maps to setToBoy and index 1 to setToGirl in onSexToggleClick and refreshBabyInfo,
     * so this order must stay in step with both.
     */
    private val sexLabels = arrayOf("男宝宝", "女宝宝")

    /**
     * Updated by the sex wheel's change callback and by refreshBabyInfo, which leaves it unchanged
     * when the stored sex is neither boy nor girl.
     */
    private var selectedSexIndex: Int = 0

    /**
     * Order matters: the watcher must exist before refreshBabyInfo detaches and reattaches it, and
     * refreshBabyInfo must fill babyInfo and selectedSexIndex before initStyles builds the wheels
     * from them.
     */
    private fun initViews() {
        nameWatcher = MaxLengthWatcher(8, binding.babyNameEdit)
        refreshBabyInfo()
        initStyles()
        initListener()
    }

    private fun initSexClicks() {
        // The OK text applies the wheel's current index; the cancel text only parks the panel
        // again.
        binding.genderOkText.setOnClickListener {
            onSexToggleClick(it)
        }
        binding.genderCancelText.setOnClickListener {
            onGenderClick(it)
        }
        initSexWheel()
    }

    private fun initSexWheel() {
        binding.sexView.setTextSize(textSize)
        binding.sexView.setNormalTextSize(normalTextSize)
        binding.sexView.setSelectedTextColor(selectedTextColor)
        binding.sexView.setUnSelectedTextColor(unselectedTextColor)
        binding.sexView.setLineConfig(lineConfig)
        binding.sexView.setOffset(offset)
        binding.sexView.setItemHeight(LayoutUtil.unit2Px(405f))
        binding.sexView.setCanLoop(false)

        binding.sexView.setItems(sexLabels, selectedSexIndex)

        binding.sexView.setOnWheelChangeListener { index, text ->
            onSexChanged(index, text)
        }
    }

    private fun onSexChanged(index: Int, text: String) {
        selectedSexIndex = index
    }

    /**
     * Saves only when the index is 0 or 1; for any other value the panel still closes and the
     * incomplete notice is still recomputed.
     */
    private fun onSexToggleClick(view: View) {
        when (selectedSexIndex) {
            0 -> {
                babyInfo.setToBoy()
                binding.babyAgeText.setText("男宝宝")
                saveBabyInfo()
            }

            1 -> {
                babyInfo.setToGirl()
                binding.babyAgeText.setText("女宝宝")
                saveBabyInfo()
            }
        }
        // Moves the gender panel to the root's bottom edge and returns babyInfoLayout to a
        // translation of zero.
        scrollGenderIntoView()
        adjustScroll(false)

        updateBirthdayVisibility()
    }

    private fun onGenderClick(view: View) {
        scrollGenderIntoView()
        adjustScroll(false)
    }

    /**
     * Positions in years, months and days; after a list is rebuilt shorter they may point past its
     * end, which getSelected* and the index returned by the wheels' setItems correct.
     */
    private var selectedYearIndex: Int = 0
    private var selectedMonthIndex: Int = 0
    private var selectedDayIndex: Int = 0

    private fun initClicks() {
        binding.ageOkText.setOnClickListener {
            onSaveClicked(it)
        }
        binding.ageCancelText.setOnClickListener {
            onAgeClick(it)
        }

        // Runs last, so the date wheels are built after initStyles has set the style fields.
        resetToToday()
    }

    private fun onSaveClicked(view: View) {
        // Builds text in the yyyy-MM-dd shape dateFormat expects, for example 2015, 03 and 07 give
        // 2015-03-07.
        val dateString = getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay()
        // SimpleDateFormat here uses the default time zone, so the stored value is the start of
        // that day in local time.
        val date = dateFormat.parse(dateString).time
        babyInfo.birthday = date
        // The birthday row shows babyInfo.getYears() rather than the raw date.
        binding.babyBirthdayText.text = babyInfo.getYears()
        saveBabyInfo()
        scrollAgeIntoView()
        adjustScroll(false)
        updateBirthdayVisibility()
    }

    /**
     * Caps the pickers at today: the max fields take the current date, so years run from minYear
     * to this year, and the last year's months and last month's days stop at today.
     */
    private fun resetToToday() {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        maxYear = currentYear
        maxMonth = currentMonth
        maxDay = currentDay

        // Each list depends on the selection above it, so indices are synced after every fill:
        // months need the chosen year, days need the chosen year and month.
        fillYears()
        syncSelectedIndices()
        val year = StringUtil.trimZero(getSelectedYear())
        fillMonths(year)
        syncSelectedIndices()
        fillDays(year, StringUtil.trimZero(getSelectedMonth()))
        syncSelectedIndices()
        initYearWheel()
        initMonthWheel()
        initDayWheel()
        // From here on, onYearChanged rebuilds the lower wheels instead of only storing the index.
        ready = true
    }

    /**
     * Clamps a stale index to the last entry before reading and writes it back, e.g. index 30 on a
     * 28-entry list becomes 27; the month and year getters below work the same way.
     */
    private fun getSelectedDay(): String {
        if (days.size > selectedDayIndex) {
            return days[selectedDayIndex]
        } else {
            selectedDayIndex = days.size - 1
            return days[selectedDayIndex]
        }
    }

    private fun getSelectedMonth(): String {
        if (months.size > selectedMonthIndex) {
            return months[selectedMonthIndex]
        } else {
            selectedMonthIndex = months.size - 1
            return months[selectedMonthIndex]
        }
    }

    private fun getSelectedYear(): String {
        if (years.size > selectedYearIndex) {
            return years[selectedYearIndex]
        } else {
            selectedYearIndex = years.size - 1
            return years[selectedYearIndex]
        }
    }

    /**
     * Cancel for the date panel: parks it without touching babyInfo.
     */
    private fun onAgeClick(view: View) {
        scrollAgeIntoView()
        adjustScroll(false)
    }

    /**
     * Toggles the date panel, always parking the gender panel first. If the date panel was already
     * parked, babyInfoLayout slides up and the panel rises until its bottom meets the root's
     * bottom; otherwise the panel is parked and the layout returns.
     */
    private fun onBirthdayClick(view: View) {
        binding.babyNameEdit.clearFocus()
        scrollGenderIntoView()
        if (!scrollAgeIntoView()) {
            adjustScroll(true)
            moveViewY(
                binding.ageEditorLayout,
                binding.rootLayout.height.toFloat() - binding.ageEditorLayout.height
            )
        } else {
            adjustScroll(false)
        }
    }

    /**
     * Returns true and starts moving the panel to the root's bottom edge when it was not resting
     * there, or false when it already was; the y value is truncated to Int before the comparison.
     */
    private fun scrollAgeIntoView(): Boolean {
        val heightBefore = binding.rootLayout.height
        val yBefore = binding.ageEditorLayout.y.toInt()
        return if (heightBefore != yBefore) {
            moveViewY(binding.ageEditorLayout, binding.rootLayout.height.toFloat())
            true
        } else {
            false
        }
    }

    private fun scrollGenderIntoView(): Boolean {
        val heightBefore = binding.rootLayout.height
        val yBefore = binding.genderEditorLayout.y.toInt()
        return if (heightBefore != yBefore) {
            moveViewY(binding.genderEditorLayout, binding.rootLayout.height.toFloat())
            true
        } else {
            false
        }
    }

    private var years = ArrayList<String>()
    private var months = ArrayList<String>()
    private var days = ArrayList<String>()

    /**
     * setItems returns the index the wheel settles on, and it is stored back so later reads match
     * what is shown; the three init*Wheel methods differ only in list, index field, suffix and
     * callback.
     */
    private fun initYearWheel() {
        binding.yearView.setTextSize(textSize)
        binding.yearView.setNormalTextSize(normalTextSize)
        binding.yearView.setSelectedTextColor(selectedTextColor)
        binding.yearView.setUnSelectedTextColor(unselectedTextColor)
        binding.yearView.setLineConfig(lineConfig)
        binding.yearView.setOffset(offset)
        binding.yearView.setItemHeight(LayoutUtil.unit2Px(405f))
        binding.yearView.setCanLoop(canLoop)
        val index = binding.yearView.setItems(years, selectedYearIndex)
        selectedYearIndex = index
        binding.yearView.setEndText("年")
        binding.yearView.setOnWheelChangeListener { index, text ->
            onYearChanged(index, text)
        }
    }

    private fun initMonthWheel() {
        binding.monthView.setTextSize(textSize)
        binding.monthView.setNormalTextSize(normalTextSize)
        binding.monthView.setSelectedTextColor(selectedTextColor)
        binding.monthView.setUnSelectedTextColor(unselectedTextColor)
        binding.monthView.setLineConfig(lineConfig)
        binding.monthView.setOffset(offset)
        binding.monthView.setItemHeight(LayoutUtil.unit2Px(405f))
        binding.monthView.setCanLoop(canLoop)
        val index = binding.monthView.setItems(months, selectedMonthIndex)
        selectedMonthIndex = index
        binding.monthView.setEndText("月")
        binding.monthView.setOnWheelChangeListener { index, text ->
            onMonthChanged(index, text)
        }
    }

    private fun initDayWheel() {
        binding.dayView.setTextSize(textSize)
        binding.dayView.setNormalTextSize(normalTextSize)
        binding.dayView.setSelectedTextColor(selectedTextColor)
        binding.dayView.setUnSelectedTextColor(unselectedTextColor)
        binding.dayView.setLineConfig(lineConfig)
        binding.dayView.setOffset(offset)
        binding.dayView.setItemHeight(LayoutUtil.unit2Px(405f))
        binding.dayView.setCanLoop(canLoop)
        val index = binding.dayView.setItems(days, selectedDayIndex)
        selectedDayIndex = index
        binding.dayView.setEndText("日")
        binding.dayView.setOnWheelChangeListener { index, text ->
            onDayChanged(index, text)
        }
    }

    /**
     * After resetToToday, minYear 2009 and a later maxYear give an ascending list, equal bounds
     * give a single entry, and a maxYear below minYear would produce a descending list.
     */
    private fun fillYears() {
        years.clear()
        if (minYear == maxYear) {
            years.add(minYear.toString())
        } else if (minYear < maxYear) {
            for (i in minYear..maxYear) {
                years.add(i.toString())
            }
        } else if (maxYear < minYear) {
            for (i in minYear downTo maxYear) {
                years.add(i.toString())
            }
        }
    }

    private fun isSingleYearAndMonth(year: Int, month: Int): Boolean {
        return (year == minYear && month == minMonth && year == maxYear && month == maxMonth)
    }

    private fun isMonthRangeInvalid(): Boolean {
        return minMonth < 1 || maxMonth < 1 || minMonth > 12 || maxMonth > 12
    }

    /**
     * maxYear, maxMonth and maxDay are replaced in resetToToday.
     */
    private var minYear = 2009
    private var minMonth = 1
    private var minDay = 1
    private var maxYear = 2020
    private var maxMonth = 12
    private var maxDay = 31

    private var dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Throws IllegalArgumentException when either month bound lies outside 1..12. A year strictly
     * between the bounds gets all twelve months, while with maxMonth 6 the year maxYear gets
     * months 1 to 6 only.
     */
    private fun fillMonths(year: Int) {
        months.clear()
        if (isMonthRangeInvalid()) {
            throw IllegalArgumentException("Month out of range [1-12]")
        }

        // When both bounds share one year, the list runs between the two month bounds, downward if
        // minMonth exceeds maxMonth.
        if (minYear == maxYear) {
            if (minMonth <= maxMonth) {
                for (i in minMonth..maxMonth) {
                    months.add(StringUtil.fillZero(i))
                }
            } else {
                for (i in maxMonth downTo minMonth) {
                    months.add(StringUtil.fillZero(i))
                }
            }
        } else if (year == minYear) {
            for (i in minMonth..12) {
                months.add(StringUtil.fillZero(i))
            }
        } else if (year == maxYear) {
            for (i in 1..maxMonth) {
                months.add(StringUtil.fillZero(i))
            }
        } else {
            for (i in 1..12) {
                months.add(StringUtil.fillZero(i))
            }
        }
    }

    /**
     * The length of the given month caps the list, and maxDay caps it in the month of maxYear and
     * maxMonth.
     */
    private fun fillDays(year: Int, month: Int) {
        val monthDays = BBDateUtils.getDaysInMonthOfYear(year, month)
        days.clear()

        // Example: with maxYear 2024, maxMonth 5 and maxDay 20, choosing that year and month gives
        // days 1 to 20; any other month gets 1 up to the count BBDateUtils returns.
        if (isSingleYearAndMonth(year, month)) {
            for (i in minDay..maxDay) {
                days.add(StringUtil.fillZero(i))
            }
        } else if (year == minYear && month == minMonth) {
            for (i in minDay..monthDays) {
                days.add(StringUtil.fillZero(i))
            }
        } else if (year == maxYear && month == maxMonth) {
            for (i in 1..maxDay) {
                days.add(StringUtil.fillZero(i))
            }
        } else {
            for (i in 1..monthDays) {
                days.add(StringUtil.fillZero(i))
            }
        }
    }

    /**
     * Until resetToToday sets ready, only the index is recorded and no lists are rebuilt.
     */
    private fun onYearChanged(index: Int, text: String) {
        selectedYearIndex = index

        if (!ready) {
            return
        }
        val year = StringUtil.trimZero(text)

        // Rebuilding months and then days keeps months past today off the list when the year
        // becomes maxYear; the month read next uses the index the month wheel returns.
        fillMonths(year)

        selectedMonthIndex = binding.monthView.setItems(months, selectedMonthIndex)

        val month = StringUtil.trimZero(months[selectedMonthIndex])
        fillDays(year, month)

        selectedDayIndex = binding.dayView.setItems(days, selectedDayIndex)
    }

    /**
     * Unlike onYearChanged, this has no ready check and rebuilds only the day list, taking the
     * year from the current year index.
     */
    private fun onMonthChanged(index: Int, text: String) {
        selectedMonthIndex = index
        fillDays(StringUtil.trimZero(getSelectedYear()), StringUtil.trimZero(text))
        selectedDayIndex = binding.dayView.setItems(days, selectedDayIndex)
    }

    private fun onDayChanged(index: Int, text: String) {
        selectedDayIndex = index
    }

    /**
     * The listener is kept in a field so the next view and onDestroy can unregister the same
     * instance.
     */
    private fun initListener() {
        val accountListener = object : IAccountListener {
            override fun onChangeBabyInfo(babyInfoBean: BabyInfoBean) {
                // Reloads from AccountManager and pushes the current lists and indices into the
                // wheels whenever the account layer reports a baby info change.
                refreshBabyInfo()
                refreshWheels()
            }
        }
        this.accountListener?.let { AccountCallback.removeAccountListener(it) }
        AccountCallback.addAccountListener(accountListener)
        this.accountListener = accountListener
        binding.babyNameLayout.setOnClickListener { focusNameInput(it) }
        binding.babyNameEdit.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onNameFocusChange(view, hasFocus)
        }
        binding.babyNameEdit.setOnEditorActionListener { view, actionId, keyEvent ->
            onNameEditorAction(view, actionId, keyEvent)
        }
        binding.babyBirthdayLayout.setOnClickListener { onBirthdayClick(it) }
        binding.babyAgeLayout.setOnClickListener { onGenderRowClick(it) }
        binding.rootLayout.setOnClickListener { onRootClick(it) }
    }

    /**
     * Does not rebuild the date lists: it re-derives the indices from babyInfo.birthday against
     * the existing lists, so a birthday outside them keeps the old indices.
     */
    private fun refreshWheels() {
        binding.sexView.setItems(sexLabels, selectedSexIndex)
        syncSelectedIndices()
        selectedYearIndex = binding.yearView.setItems(years, selectedYearIndex)
        selectedMonthIndex = binding.monthView.setItems(months, selectedMonthIndex)
        selectedDayIndex = binding.dayView.setItems(days, selectedDayIndex)
    }

    /**
     * Fields are copied only when AccountManager has baby info; otherwise the previous local
     * values stay.
     */
    private fun refreshBabyInfo() {
        val accountBabyInfo = AccountManager.getBabyData().babyInfo
        if (accountBabyInfo != null) {
            babyInfo.name = accountBabyInfo.name
            babyInfo.sex = accountBabyInfo.sex
            babyInfo.birthday = accountBabyInfo.birthday
        }
        // The watcher and its filters come off while the text is set, so loading the stored name
        // is not handled as typing, and are put back afterwards.
        binding.babyNameEdit.removeTextChangedListener(nameWatcher)
        nameWatcher?.removeFilters()
        if (!TextUtils.isEmpty(babyInfo.name)) {
            binding.babyNameEdit.setText(babyInfo.name)
        } else {
            binding.babyNameEdit.setText("")
        }
        binding.babyNameEdit.addTextChangedListener(nameWatcher)
        nameWatcher?.addFilter()

        binding.babyBirthdayText.text = babyInfo.getYears()

        if (babyInfo.isBoy()) {
            selectedSexIndex = 0
            binding.babyAgeText.setText("男宝宝")
        } else if (babyInfo.isGirl()) {
            selectedSexIndex = 1
            binding.babyAgeText.setText("女宝宝")
        } else {
            binding.babyAgeText.setText("")
        }

        updateBirthdayVisibility()
    }

    /**
     * Tapping outside parks both panels and returns babyInfoLayout to its resting position.
     */
    private fun onRootClick(view: View) {
        scrollGenderIntoView()
        scrollAgeIntoView()
        adjustScroll(false)
    }

    private var ready: Boolean = false

    /**
     * Posting defers the animation to the view's message queue instead of starting it inside the
     * current click handling.
     */
    private fun moveViewY(view: View, y: Float) {
        view.post {
            animateY(view, y)
        }
    }

    private fun animateY(view: View, y: Float) {
        // Animates the absolute y property over 300 ms, starting from wherever the view currently
        // sits.
        val animator = ObjectAnimator.ofFloat(view, "y", view.y, y)
        val animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.duration = 300.toLong()
        animatorSet.start()
    }

    /**
     * When scrolling, the target is 30 layout units minus the top margin: a unit size of 3 and a
     * topMargin of 150 give 90 - 150 = -60, lifting the layout by 60 px. With false the target is
     * 0, and nothing animates when translationY already equals the target.
     */
    private fun adjustScroll(isNeedScroll: Boolean) {
        var translationY = 0f
        if (isNeedScroll) {
            val params = binding.babyInfoLayout.layoutParams as RelativeLayout.LayoutParams
            translationY = (AutoLayout.getUnitSize() * 30 - params.topMargin).toFloat()
        }
        if (binding.babyInfoLayout.translationY == translationY) {
            return
        }
        binding.babyInfoLayout.post {
            animateTranslationY(translationY)
        }
    }

    private fun animateTranslationY(translationY: Float) {
        val animator = ObjectAnimator.ofFloat(
            binding.babyInfoLayout, "translationY", binding.babyInfoLayout.translationY,
            translationY
        )
        val animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.duration = 300.toLong()
        animatorSet.start()
    }

    /**
     * Acts only when focus leaves and the text differs from babyInfo.name. checkContent's success
     * callback stores and saves the name, and its failure callback shows the message and restores
     * the previous name.
     */
    private fun onNameFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editName = binding.babyNameEdit.editableText.toString()
            if (babyInfo.name != editName) {
                AccountManager.getBusiness().babyInfoBusiness.checkContent(editName, {
                    babyInfo.name = editName
                    saveBabyInfo()
                    binding.babyNameEdit.clearFocus()
                }, {
                    ToastUtil.showToastShort(it)
                    binding.babyNameEdit.setText(babyInfo.name)
                    binding.babyNameEdit.clearFocus()
                })
            }
        }
    }

    /**
     * Clearing focus fires onNameFocusChange, which checks and saves the name; returning false
     * leaves the action unconsumed.
     */
    private fun onNameEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        binding.babyNameEdit.clearFocus()
        return false
    }

    /**
     * Places the cursor after the last character.
     */
    private fun focusNameInput(view: View) {
        binding.babyNameEdit.requestFocus()
        binding.babyNameEdit.isFocusable = true
        binding.babyNameEdit.setSelection(binding.babyNameEdit.length())
    }

    /**
     * Mirrors onBirthdayClick for the gender panel: it parks the date panel first, then opens the
     * gender panel if it was parked, or parks it otherwise.
     */
    private fun onGenderRowClick(view: View) {
        binding.babyNameEdit.clearFocus()
        scrollAgeIntoView()
        if (!scrollGenderIntoView()) {
            adjustScroll(true)
            moveViewY(
                binding.genderEditorLayout,
                binding.rootLayout.height.toFloat() - binding.genderEditorLayout.height
            )
        } else {
            adjustScroll(false)
        }
    }

    /**
     * Sends the whole babyInfo object, so name, sex and birthday are written together.
     */
    private fun saveBabyInfo() {
        AccountManager.getBusiness().babyInfoBusiness.updateBabyInfo(babyInfo)
    }

    /**
     * Uses the current date when birthday is 0. Each list is scanned for a matching string, and an
     * index changes only on a match, so a year outside years keeps its old index.
     */
    private fun syncSelectedIndices() {
        val calendar = Calendar.getInstance()
        if (babyInfo.birthday != 0L) {
            calendar.time = Date(babyInfo.birthday)
        }

        LogUtil.e("initSelectedBirthday " + babyInfo.birthday)
        for ((i, year) in years.withIndex()) {
            if (year == calendar[Calendar.YEAR].toString()) {
                selectedYearIndex = i
            }
        }

        for ((i, month) in months.withIndex()) {
            // Calendar months are zero-based, hence the +1 before formatting with the same
            // fillZero that built the list.
            if (month == StringUtil.fillZero(calendar[Calendar.MONTH] + 1)) {
                selectedMonthIndex = i
            }
        }

        for ((i, day) in days.withIndex()) {
            if (day == StringUtil.fillZero(calendar[Calendar.DATE])) {
                selectedDayIndex = i
            }
        }
    }

    /**
     * Complete means a positive birthday and a sex that is set; notCompleteText is shown
     * otherwise.
     */
    private fun hasValidBabyInfo(): Boolean {
        return babyInfo.birthday > 0 && !babyInfo.isNotSetSex()
    }

    private fun updateBirthdayVisibility() {
        if (hasValidBabyInfo()) {
            binding.notCompleteText.visibility = View.GONE
        } else {
            binding.notCompleteText.visibility = View.VISIBLE
        }
    }

    /**
     * Unregisters so AccountCallback no longer calls into this fragment after it is destroyed.
     */
    override fun onDestroy() {
        accountListener?.let {
            AccountCallback.removeAccountListener(it)
            accountListener = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reloads the account data each time the fragment resumes, so changes made elsewhere show up
     * in the rows and wheels.
     */
    override fun onResume() {
        super.onResume()
        refreshBabyInfo()
        refreshWheels()
    }

    /**
     * Colors come from resources only when a context is attached; the wheels are built at the end
     * so they pick up these values.
     */
    private fun initStyles() {
        lineConfig.setHighlighted(true)
        lineConfig.setVisible(false)
        context?.let {
            lineConfig.setColor(it.resources.getColor(R.color.pc_line))
            selectedTextColor = it.resources.getColor(R.color.pc_blue_color)
            unselectedTextColor = it.resources.getColor(R.color.pc_text_normal_color)
        }

        textSize = LayoutUtil.unit2Px(46f)
        normalTextSize = LayoutUtil.unit2Px(36f)

        initSexClicks()
        initClicks()
    }

}
