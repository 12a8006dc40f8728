/*
 * Posts a verification-code request. initDatas gathers the target value, the code type's
 * description, the game's pid and gid, a Unix time in seconds and the OS. It signs them with the
 * game key and sets the endpoint path, and loadDatas posts it with this view model as the
 * callback.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.CodeType;

import java.util.HashMap;

public class CodeRequestViewModel extends BaseViewModel<BaseBean> {

    public String value;
    public CodeType codeType;

    @Override
    public void initDatas() {
        HashMap<String,String> parames=new HashMap<>();
        parames.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), value);
        // codeType must be set before initDatas, which reads its description.
        parames.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), codeType.getDescription());
        parames.put(PID, XHSDKConfig.getXhPid());
        parames.put(GID, XHSDKConfig.getXhGid());
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        parames.put(TM, String.valueOf(System.currentTimeMillis() / 1000));
        parames.put(OS, ANDROID);
        // The sign covers every entry already in the map, so it must be put last; a parameter
        // added after it is left out of the signature.
        parames.put(SIGN, encodeMd5Parameter(parames, XHSDKConfig.getXhGameKey()));
        addParams(parames);
        setUrlNotHost(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
                )
        );
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(BaseBean result) {

    }

    @Override
    public void onError(String error) {

    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCodeType(CodeType codeType) {
        this.codeType = codeType;
    }
}
