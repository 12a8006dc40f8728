/*
 * Turns the result of one order check into a PayStatusCallback answer. When the send flag is
 * non-zero and a statistics plugin is present, it also reports an event through OrderRequests.
 * Errors and non-success codes answer (null, false), which OrderPoller handles the same as unpaid.
 */
package com.xh.libcommon.pack;

import com.alibaba.fastjson.JSONObject;
import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.PluginUtils;
import com.xh.sdk.bean.CheckOrderBean;
import com.xh.sdk.bean.OrderBean;
import com.xh.sdk.bean.Uinfo;

public class OrderQueryCallback implements CallBack<CheckOrderBean> {
    public final PayStatusCallback callback;
    public final OrderPoller orderPoller;

    public OrderQueryCallback(OrderPoller orderPoller, PayStatusCallback callback) {
        this.orderPoller = orderPoller;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        LogUtil.e(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + error);
        // OrderPoller ignores the order number passed back, so a failed check costs a retry just
        // as an unpaid answer does.
        callback.onResult(null, false);
    }

    @Override
    public void onSuccess(CheckOrderBean result) {
        LogUtil.d(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + result.toString());
        // result.data is read only after this code check, so a non-success response never reaches
        // the data fields.
        if (result.code != ConfigKeys.ResultCodes.successCode) {
            callback.onResult(null, false);
            return;
        }

        // Only a play value of exactly 0 means unpaid; any other value is reported as paid.
        if (result.data.play == 0) {
            callback.onResult(result.data.my_order_no, false);// 未支付: 已存在
        } else {
            callback.onResult(result.data.my_order_no, true); // 已支付: 已删除
        }

        // The callback has already run by this point, so the event report below does not change
        // how the poller handles its record.
        if (result.data.send == 0) {
            return;

        }
        // The event is built only when PluginUtils has a statistics hook; otherwise nothing is
        // reported.
        if (PluginUtils.getInstance().getiStatistics() != null) {
            try {
                // A minimal OrderBean carrying just the order number, with amt as its price, is
                // built to go into the event payload.
                OrderBean orderBean = new OrderBean();
                OrderBean.DataBean dataBean = new OrderBean.DataBean();
                orderBean.data = dataBean;
                dataBean.my_order_no = result.data.my_order_no;
                dataBean.price = result.data.amt;


                // Role and user info are read from SdkManager at report time and put into the JSON
                // as they are.
                RoleInfo roleInfo = SdkManager.getInstance().getRoleInfo();
                Uinfo uinfo = SdkManager.getInstance().getUserInfo();

                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), orderBean.data);
                json.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), roleInfo);

                json.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), uinfo);

                json.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                // Sent with a null first argument and the JSON text as payload; any exception
                // while building or sending is printed and swallowed.
                OrderRequests.reportEvent(null,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ),
                        json.toJSONString());
                LogUtil.d(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + json.toJSONString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
