/*
 * Maps each kind of console element to a RecyclerView view type, and each view type to the view
 * holder that draws it. This lets CommonAdapter hold mixed lists of widgets, pages, controllers,
 * ad entries, dialogs, log lines and menu items. getItemViewType picks an integer from the item's
 * class, and onCreateViewHolder turns that integer into a holder.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.base.base.BaseDsDialog
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetEditTextDialog
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdItemViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerModuleViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.dialog.DialogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.AppLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.IconMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageViewViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetSwitchViewHolder

/**
 * Which row a console element gets in CommonAdapter.
 */
object DebugType {
    /**
     * Only getItemViewType and onCreateViewHolder need to agree on these codes, so a new element
     * type needs an entry in both.
     */
    private const val OTHER = 0
    private const val WIDGET_BUTTON = 1
    private const val WIDGET_SWITCH = 2
    private const val WIDGET_PAIR = 3
    private const val PAGE_WIDGET_GROUP = 4
    private const val CONTROLLER_MESSAGES = 5
    private const val CONTROLLER_RADIO = 6
    private const val CONTROLLER_SWITCH = 7
    private const val AD_GROUP = 8
    private const val AD_ITEM = 9
    private const val DIALOG = 10
    private const val APP_LOG = 11
    private const val NET_LOG = 12
    private const val ICON_MENU = 13
    private const val CONTROLLER_MODULE = 14

    /**
     * The first matching branch wins, so a subclass must be listed before any parent type listed
     * here. WidgetEditTextDialog shares the button row. LogData is split by type: TYPE_NET gets
     * the network row, and every other type, TYPE_ROUTE included, gets the app log row.
     */
    fun getItemViewType(data: Any): Int = when (data) {
        is WidgetButton, is WidgetEditTextDialog -> WIDGET_BUTTON
        is WidgetSwitch -> WIDGET_SWITCH
        is WidgetPair -> WIDGET_PAIR
        is PageWidgetGroup -> PAGE_WIDGET_GROUP
        is ControllerMessages -> CONTROLLER_MESSAGES
        is ControllerRadioButton -> CONTROLLER_RADIO
        is ControllerSwitch -> CONTROLLER_SWITCH
        is ControllerModule -> CONTROLLER_MODULE
        is AdGroup -> AD_GROUP
        is AdItem -> AD_ITEM
        is BaseDsDialog -> DIALOG
        is LogData -> if (data.type == LogData.TYPE_NET) NET_LOG else APP_LOG
        is IconMenuData -> ICON_MENU
        else -> OTHER
    }

    /**
     * The inverse of getItemViewType. OTHER and any unknown code fall to the else branch and get a
     * PageViewViewHolder, so an unmatched item still gets a row.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        WIDGET_BUTTON -> WidgetButtonViewHolder(parent)
        WIDGET_SWITCH -> WidgetSwitchViewHolder(parent)
        WIDGET_PAIR -> WidgetPairViewHolder(parent)
        PAGE_WIDGET_GROUP -> PageWidgetGroupViewHolder(parent)
        CONTROLLER_MESSAGES -> ControllerMessagesViewHolder(parent)
        CONTROLLER_RADIO -> ControllerRadioButtonViewHolder(parent)
        CONTROLLER_SWITCH -> ControllerSwitchViewHolder(parent)
        AD_GROUP -> AdGroupViewHolder(parent)
        AD_ITEM -> AdItemViewHolder(parent)
        // DIALOG covers every BaseDsDialog, DialogMessage among them.
        DIALOG -> DialogViewHolder(parent)
        APP_LOG -> AppLogViewHolder(parent)
        NET_LOG -> NetLogViewHolder(parent)
        ICON_MENU -> IconMenuViewHolder(parent)
        // CONTROLLER_MODULE is 14, yet its check in getItemViewType comes before the ad types;
        // numeric order and branch order are independent.
        CONTROLLER_MODULE -> ControllerModuleViewHolder(parent)
        else -> PageViewViewHolder(parent)
    }
}
