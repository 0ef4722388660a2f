/*
 * Fills two edit fields with a route url and value passed through the navigation bundle;
 * toFragment builds that bundle and navigates to this page.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseFragment

/**
 * Shows a route and its value for editing; opened from a route log line or the menu.
 */
class DsRouteDebugFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.ds_fragment_route

    override fun initView() {
        // Missing arguments or null values leave the fields empty.
        requireView().findViewById<EditText>(R.id.etUrl).setText(arguments?.getString(URL_KEY))
        requireView().findViewById<EditText>(R.id.etValue).setText(arguments?.getString(VALUE_KEY))
    }

    override fun loadData() {}

    companion object {
        const val URL_KEY = "url"
        const val VALUE_KEY = "value"

        /**
         * Either value may be null, for example when the page is opened from the menu rather than
         * from a route log line.
         */
        fun toFragment(view: View, url: String?, value: String?) {
            val bundle = Bundle()
            bundle.putString(URL_KEY, url)
            bundle.putString(VALUE_KEY, value)
            Navigation.findNavController(view).navigate(R.id.actionRoute, bundle)
        }
    }
}
