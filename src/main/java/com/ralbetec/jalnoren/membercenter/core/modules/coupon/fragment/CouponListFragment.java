/*
 * Shows the coupons of one status taken from VoucherManager. onViewCreated reads the status from
 * the arguments, builds the list and adapter, registers an update listener and loads once. Each
 * later onLoading signal reloads the list, and onDestroyView unregisters the listener. loadCoupons
 * uses llEmpty, recyclerView and adapter, so initViews must run before the listener is registered
 * or any load happens.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.baseservice.template.BaseFragment;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.adapter.CouponListAdapter;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager.CouponUpdateListener;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.List;

public class CouponListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private LinearLayout llEmpty;

    private CouponListAdapter adapter;

    /**
     * The status filter comes from the KEY_TYPE argument and defaults to 0 when it is absent. Type
     * 0 also triggers usage reporting on load.
     */
    private int type;


    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("KEY_TYPE", 0);
        }
    }


    private CouponUpdateListener listener;

    private void registerListener() {

        // Reloads the list each time VoucherManager signals onLoading. It touches the views and
        // the adapter, so it is registered only after initViews.
        listener = new CouponUpdateListener() {
            @Override
            public void onLoading() {
                loadCoupons();
            }
        };
        VoucherManager.INSTANCE.addUpdateListener(listener);
    }


    private void initViews() {
        recyclerView = getView().findViewById(R.id.rv);
        llEmpty = getView().findViewById(R.id.llEmpty);

        // Bottom padding of 20 layout units keeps the last row clear of the bottom edge.
        recyclerView.setPadding(0, 0, 0,  (int) (AutoLayout.getUnitSize()*20));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponListAdapter();
        recyclerView.setAdapter(adapter);
        // A tap on a usable coupon's button closes the host activity, and the adapter then opens
        // that coupon's target.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }


    /**
     * 加载优惠券
     */
    private void loadCoupons() {
        List<DiscountCouponResultBean> beans = VoucherManager.INSTANCE.getCouponsByStatus(type);
        // An empty result shows the empty layout and hides the list. The adapter is not updated in
        // that case, so it keeps its previous data.
        if (beans.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            adapter.setData(beans);

            // Only the type 0 list reports coupon usage.
            if (type == 0) {
                MemberAnalytics.reportCouponUsage(beans);
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_fragment_coupon_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops the manager from calling loadCoupons after the views
        // are gone. Setting it to null prevents a second removal.
        if (listener != null) {
            VoucherManager.INSTANCE.removeUpdateListener(listener);
            listener = null;
        }
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews();
        registerListener();
        loadCoupons();
    }

}
