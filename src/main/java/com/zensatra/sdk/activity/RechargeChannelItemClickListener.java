package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zensatra.sdk.utils.Util;

import java.util.HashMap;

/**
 * When a payment channel row is tapped, it picks a channel code from the row id and starts the
 * recharge for the activity's order.
 */
final class RechargeChannelItemClickListener implements OnItemClickListener {
    
    final RechargeActivity activity;
    
    RechargeChannelItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows are maps with a "channelName" key, and that key is used here only for logging.
        HashMap<String, String> row = (HashMap<String, String>) parent
                .getItemAtPosition(position);
        Util.logD(row.get("channelName"));

        // Row id 0 selects "alipay" and id 1 selects "wx"; any other id leaves the order's channel
        // as it was before startRecharge.
        if (id == 0l) {
            activity.order.setChannel("alipay");
            // alipay
        } else if (id == 1l) {
            activity.order.setChannel("wx");
            // we chat
        }
        activity.rechargeService.startRecharge(activity, activity.order);
    }

}
