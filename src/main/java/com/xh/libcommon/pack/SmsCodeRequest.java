package com.xh.libcommon.pack;

import com.xh.libcommon.xbus.Bus;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.CodeType;

/**
 * Asks the server for a login code sent to the mobile number; the answer goes on the Bus as SEND_CODE.
 */
public class SmsCodeRequest extends MobileCodeViewModel {

    public SmsCodeRequest() {
        setCodeType(CodeType.LOGIN);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        baseBean.setBusAction(BusActions.SEND_CODE);
        Bus.getDefault().post(baseBean);
    }

    @Override
    public void onError(String error) {
        BaseBean baseBean = new BaseBean();
        baseBean.setCode(errorCode);
        baseBean.setMsg(error);
        baseBean.setBusAction(BusActions.SEND_CODE);
        Bus.getDefault().post(baseBean);
    }
}
