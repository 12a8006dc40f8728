/*
 * Requests the top-bar message from the server and, when it is enabled, shows it as a floating tip
 * that opens its URL on tap. initDatas builds signed request parameters, loadDatas posts the
 * request, and onSuccess moves the display onto the main thread.
 */
package com.xh.libcommon.pack;

import android.view.View;

import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.TopMsg;

import java.util.HashMap;

public class TopMsgViewModel extends BaseViewModel<TopMsg> {

    @Override
    public void initDatas() {
        {
            HashMap<String, String> params = new HashMap<>();
            params.put(PID, XHSDKConfig.getXhPid());
            params.put(GID, XHSDKConfig.getXhGid());
            // The time is sent in whole seconds; for example, 12345678 ms becomes 12345.
            params.put(TM, String.valueOf(System.currentTimeMillis() / 1000));
            // The signature is computed after pid, gid and time are added, so it covers those
            // three values.
            params.put(SIGN, encodeMd5Parameter(params, XHSDKConfig.getXhGameKey()));
            addParams(params);
            setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(final TopMsg msg) {
        // Display is posted to the main handler so the tip is created on the UI thread.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                TopMsgViewModel.this.showMessage(msg);
            }
        });

    }

    public final void showMessage(final TopMsg msg) {
        // The tip is shown only for a success code with state 1, and any other reply is ignored.
        // The URL is read when the tip is tapped.
        if (msg == null) return;
        if (msg.code == ConfigKeys.ResultCodes.successCode) {
            if (msg.data.state == 1) {
                {
                    FloatTipManager.getInstance().showTip(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrowserLauncher.openUrl(msg.data.url);
                        }
                    }, msg.data.content);

                }
            }
        }

    }

    /**
     * Errors are ignored, so a failed request shows nothing.
     */
    @Override
    public void onError(String msg) {

    }
}
