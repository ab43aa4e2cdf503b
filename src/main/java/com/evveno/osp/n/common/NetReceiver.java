/*
 * Shows a toast when a connectivity-change broadcast arrives and the device has no network.
 * Getting the connection back shows nothing.
 */
package com.evveno.osp.n.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evveno.lib.utils.NetworkUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;

/**
 * <p>网络变化广播：断网时提示
 * <p>
 */

public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check comes first, so other broadcasts never lead to a network query.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && !NetworkUtils.isConnected(context)) {
            ToastUtil.show(context, context.getString(R.string.network_unavailable));
        }
    }
}
