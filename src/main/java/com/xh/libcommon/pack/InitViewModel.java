/*
 * Runs the SDK initialization request and reports its outcome. initDatas builds the parameter map
 * and the endpoint, and loadDatas posts the request. If a success response carries an update URL,
 * an update dialog is shown first and the result is dispatched only when that dialog is dismissed.
 * Otherwise the result is dispatched at once. Dispatching posts the bean on the event bus and
 * calls the SDK manager's init listener on the main thread.
 */
package com.xh.libcommon.pack;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.tools.AppUtils;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.UpdateInvoker;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.InitBean;

import java.util.HashMap;

public class InitViewModel extends BaseViewModel<InitBean> {
    @Override
    public void onError(String err) {
        // The callback is posted to the main handler so the listener runs on the UI thread; with
        // no listener registered, the error is dropped.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IInitListener listener = SdkManager.getInstance().getInitListener();
                if (listener == null)
                    return;
                listener.onInitFailed(err);
            }
        });
    }

    @Override
    public void onSuccess(InitBean bean) {
        InitBean.DataBean.CommonBean commonBean = bean.data.common;
        // The update branch is taken only when the common block, its update entry and a non-empty
        // URL all exist; bean.data is assumed non-null here.
        if (commonBean != null && commonBean.update != null && !TextUtils.isEmpty(commonBean.update.url)) {
            try {
                    // Type 1 means silent downloading; the dialog gets its negation, so the flag
                    // is true for every other type.
                    boolean silentDownloading = bean.data.common.update.type == 1;
                    // Dispatch waits for the dialog's dismiss listener, so the init listener hears
                    // nothing until the dialog closes.
                    UpdateInvoker.invokeShowUpdateDialog(getContext(), bean.data.common.update.desc, "", bean.data.common.update.url, !silentDownloading, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            handleInitResult(InitViewModel.this, bean);
                        }
                    });
            } catch (Exception ex) {
                // If showing the dialog throws, the update prompt is skipped and the result is
                // dispatched directly, so init still finishes.
                dispatchInitResult(bean);
            }
        } else {
            dispatchInitResult(bean);
        }
    }

    /**
     * Static bridge used by the anonymous dismiss listener; it forwards to dispatchInitResult on
     * the given instance.
     */
    public static void handleInitResult(InitViewModel instance, InitBean bean) {
        instance.dispatchInitResult(bean);
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), XHSDKConfig.SDK_VERSION);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionName());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppPackageName());

        params = BaseViewModel.addCommonParams(params);

        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));

        addParams(params);
    }

    public final void dispatchInitResult(final InitBean bean) {
        // The bus post happens on the calling thread before the listener check, so subscribers see
        // every result, failed ones included.
        Bus.getDefault().post(bean);
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IInitListener listener = SdkManager.getInstance().getInitListener();
                if (listener == null)
                    return;
                // Any code other than the success code counts as a failure, and the server message
                // is passed to the listener.
                if (bean.code != ConfigKeys.ResultCodes.successCode) {
                    listener.onInitFailed(bean.msg);
                    LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.msg);
                } else {
                    // The bean is stored and startup data loading is started before onInitSuccess,
                    // so the listener runs after both calls.
                    SdkManager.getInstance().setInitBean(bean);
                    SdkManager.getInstance().loadStartupData();
                    listener.onInitSuccess();
                    LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }
}
