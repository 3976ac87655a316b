/*
 * Listens for connectivity broadcasts. When the type reported by CommonUtils differs from the last
 * one seen, it shows a toast and posts a Message on the event bus whose what code names the new
 * kind of connection. The last type is kept per receiver instance.
 */
package com.soltano.bang.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.widget.Toast;

import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.CommonUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    protected Context context;

    /**
     * Read once when the receiver is constructed, so the first broadcast reacts only if the type
     * changed since then.
     */
    private String networkType=CommonUtils.getNetworkType(KJApplication.getInstance());

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            String _networkType=CommonUtils.getNetworkType(KJApplication.getInstance());
            // Repeated broadcasts with an unchanged type are ignored, so subscribers get one
            // message per change.
            if(!_networkType.equals(networkType)){
                Toast.makeText(context, "网络状态已经改变"+_networkType, Toast.LENGTH_SHORT).show();
                networkType=_networkType;
                // 36: disconnected, 35: mobile network, 34: wifi
                if("".equals(_networkType)){
                    Message message= new Message();
                    message.what=36;
                    EventBusManager.getInstance().post(message);
                }else if("2G".equals(_networkType)||"3G".equals(_networkType)||"4G".equals(_networkType)){
                    Message message= new Message();
                    message.what=35;
                    EventBusManager.getInstance().post(message);
                }else if("wifi".equals(_networkType)){
                    Message message= new Message();
                    message.what=34;
                    EventBusManager.getInstance().post(message);
                }
            }
        }

    }
}
