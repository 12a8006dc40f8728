/*
 * Sends a real-name verification request holding the account name, real name, ID number, pid, gid
 * and a seconds timestamp, signed with encodeMd5Parameter over those parameters and the game key.
 * realName and idNumber must be set before initDatas builds the map. A successful RealnameInfoBean
 * is posted on the event bus, and a failure posts nothing.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.RealnameInfoBean;

import java.util.HashMap;

public class RealnameViewModel extends BaseViewModel<RealnameInfoBean> {

    public String realName;
    public String idNumber;

    @Override
    public void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        // The token comes from SpUtils with an empty-string default when nothing is stored.
        params.put(BaseViewModel.ACCESS_TOKEN, (String) SpUtils.getValue(ConfigKeys.tokenKey,""));
        params.put(BaseViewModel.UNAME, SdkManager.getInstance().getSavedUinfo().uname);
        params.put(BaseViewModel.REAL_NAME, realName);
        params.put(BaseViewModel.ID_NUMBER, idNumber);
        params.put(BaseViewModel.PID, XHSDKConfig.getInstance().getXhPid());
        params.put(BaseViewModel.GID, XHSDKConfig.getInstance().getXhGid());
        // Whole seconds, dropping the milliseconds: 12345678 ms becomes 12345.
        params.put(BaseViewModel.TM, String.valueOf(System.currentTimeMillis()/1000));
        // The sign is computed from the map as it stands here, so it is put after every other
        // entry.
        params.put(BaseViewModel.SIGN, encodeMd5Parameter(params, XHSDKConfig.getXhGameKey()));

        this.addParams(params);
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(RealnameInfoBean response) {
        Bus.getDefault().post(response);
    }

    @Override
    public void onError(String message) {

    }
}
