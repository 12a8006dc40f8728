package com.xh.libcommon.view;

import com.xh.libcommon.model.ProtocolConfig;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;

import java.util.HashMap;

/**
 * Loads the consent text and agreement links for ProtocolDialog and posts them on the Bus.
 */
public class ProtocolConfigViewModel extends BaseViewModel<ProtocolConfig> {
    @Override
    public void initDatas() {
        addParams(addChannelCommonParams(new HashMap<>()));
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(ProtocolConfig protocolConfig) {
        Bus.getDefault().post(protocolConfig);
    }

    @Override
    public void onError(String msg) {
        LogUtil.e(msg);
    }
}
