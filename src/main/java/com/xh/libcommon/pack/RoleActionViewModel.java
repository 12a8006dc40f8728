/*
 * Posts one role action and its role info to the server. roleInfo and action must be set before
 * initDatas, which reads the saved token, URL-encodes roleInfo and adds the Android id and common
 * parameters. Success only writes a log line, and errors are ignored.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.BaseBean;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 向服务器发送行为数据
 */
public class RoleActionViewModel extends BaseViewModel<BaseBean> {

    public String roleInfo;
    public String action;

    @Override
    public void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        // The token falls back to an empty string when none is saved, and the cast assumes any
        // stored value is a String.
        map.put(ACCESS_TOKEN, (String) SpUtils.getValue(ConfigKeys.tokenKey, ""));
        // URLEncoder.encode without a charset uses the platform default, and a null roleInfo
        // throws NullPointerException here.
        map.put(ROLE_INFO, URLEncoder.encode(roleInfo));
        map.put(ACTION, action);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId() + "");
        map = addCommonParams(map);

        addParams(map);
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + action + StringDecoder.decode(new byte[]{}, new byte[]{}) + roleInfo);
    }

    @Override
    public void onError(String msg) {

    }
}
