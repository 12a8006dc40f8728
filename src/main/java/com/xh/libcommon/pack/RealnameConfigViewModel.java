/*
 * Fetches the real-name configuration for the stored access token and the chosen type, then acts
 * on it. onSuccess broadcasts the result on the Bus with the REALNAME_CONFIG action. It then
 * schedules handleConfig through getMainHandler, which opens the real-name dialog, reports login
 * success, or shows the config's message.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.RealnameConfigBean;

import java.util.HashMap;

public class RealnameConfigViewModel extends BaseViewModel<RealnameConfigBean> {
    public String type;

    public static void dispatchConfig(RealnameConfigBean config) {
        handleConfig(config);
    }

    public static void handleConfig(RealnameConfigBean config) {
        // A null config or any code other than successCode is ignored. Otherwise the config is
        // stored on SdkManager first, then need_auth and enter_game pick one of the three
        // outcomes.
        if (null != config) {
            if (config.code == ConfigKeys.ResultCodes.successCode) {
                SdkManager.getInstance().setRealnameConfig(config);

                if (config.data.need_auth) {
                    AuthPageManager.getInstance().showRealnameAuthDialog();
                } else {
                    if (config.data.enter_game) {
                        SdkManager.getInstance().notifyLoginSuccess();
                    } else {
                        AuthPageManager.getInstance().showMessage(config.data.msg);
                    }
                }
            }
        }
    }

    @Override
    public void initDatas() {
        String token = (String) SpUtils.getValue(ConfigKeys.tokenKey, "");
        HashMap<String, String> params = new HashMap<>();
        params.put(ACCESS_TOKEN, token);
        // type must be set through setType before initDatas; otherwise this parameter holds null.
        params.put(TYPE, type);
        addParams(addCommonParams(params));
        setUrlNotHost(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(RealnameConfigBean realnameConfigBean) {
        realnameConfigBean.setBusAction(BusActions.REALNAME_CONFIG);
        Bus.getDefault().post(realnameConfigBean);
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchConfig(realnameConfigBean);
            }
        });
    }

    @Override
    public void onError(String message) {

    }

    public void setType(String type) {
        this.type = type;
    }
}
