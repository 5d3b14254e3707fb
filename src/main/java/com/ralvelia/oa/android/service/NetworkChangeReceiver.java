/*
 * Reacts to connectivity broadcasts by reading the Wi-Fi and mobile states. It then calls
 * BaseActivity's connect hook when either network is connected, or its close hook when neither is.
 */
package com.ralvelia.oa.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 网络转换监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 设备可能不支持某种网络类型，此时 getNetworkInfo 返回 null
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A missing network type yields a null state. Putting CONNECTED first in the comparisons
        // below keeps null from throwing; null simply counts as not connected.
        State wifi = wifiInfo == null ? null : wifiInfo.getState();
        State gprs = gprsInfo == null ? null : gprsInfo.getState();
        // 仅移动网络已连接
        if (State.CONNECTED != wifi && State.CONNECTED == gprs)
        {
            BaseActivity.doAsyncTaskWhenNetConnect();
        }
        else if (State.CONNECTED != wifi && State.CONNECTED != gprs)
        {
            // Reached when neither network is connected, including when both states are null.
            BaseActivity.doWhenNetClose();
        }
        else if ( wifi != null && State.CONNECTED == wifi)
        {
            // Reached only when Wi-Fi is connected, whatever the mobile state, so the null test is
            // already implied.
            BaseActivity.doAsyncTaskWhenNetConnect();
        }
    }
}
