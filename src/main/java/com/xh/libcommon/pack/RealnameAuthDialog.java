/*
 * Collects a real name and an ID number, checks them, and sends them through a RealnameViewModel;
 * the outcome comes back as a RealnameInfoBean posted on the Bus. The dialog registers with the
 * Bus in initViews and unregisters in dismiss, so results are handled only while it is open.
 * Pressing confirm shows a loading indicator and calls submit one second later. onRealnameResult
 * then either ends the session or hands off to a RealnameConfirmDialog, whose dismissal reports
 * login success. Being a Runnable lets the dialog be posted to a handler so that it shows on the
 * current activity.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.ThrottleUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.DurationBean;
import com.xh.sdk.bean.RealnameInfoBean;
import com.xh.sdk.widget.EditTextWithDel;

public class RealnameAuthDialog extends ActionDialog implements Runnable {

    public EditTextWithDel nameInput;
    public EditTextWithDel idNumberInput;
    public ImageView closeIcon;
    public Button confirmButton;
    public int confirmButtonId;
    public int closeIconId;

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here stops results from reaching a closed dialog; it pairs with the
        // register call in initViews.
        Bus.getDefault().unregister(this);
    }

    public RealnameAuthDialog(Context context) {
        super(context);
    }


    @Override
    public void run() {
        showOnCurrentActivity();
    }


    @Override
    public void show() {
        // The inputs stay null until setupContent assigns them. Once they exist, reopening the
        // dialog clears the previous entries.
        if (nameInput != null && idNumberInput != null) {
            nameInput.setText("");
            idNumberInput.setText("");
        }
        super.show();
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onRealnameResult(RealnameInfoBean bean) {
        // Only a success code stores the info and looks at the data; any other code just toasts
        // the server message.
        if (bean.code == ConfigKeys.ResultCodes.successCode) {
            SdkManager.getInstance().setRealnameInfo(bean);
            RealnameInfoBean.DataBean data = bean.data;
            if (data.enter_game) {
                // Results 0 and 2 show a toast and a dialog on the SDK's activity, close this
                // dialog and log out. Results outside 0 to 3 do nothing, so this dialog stays
                // open.
                if (data.auth_result == 0 | data.auth_result == 2) {
                    boolean is_auth = data.is_auth;
                    ToastUitl.showShort(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    DialogHelper.showDialog(SdkManager.getInstance().getActivity());
                    dismiss();
                    XhImp.getInstance().logout(getContext());
                } else if (data.auth_result == 1 | data.auth_result == 3) {
                    // Results 1 and 3 save the returned access token and show the submitted
                    // identity in a confirm dialog.
                    SpUtils.putValue(ConfigKeys.tokenKey, data.access_token);
                    RealnameConfirmDialog realnameConfirmDialog = new RealnameConfirmDialog(getContext());
                    realnameConfirmDialog.setRealName(bean.data.id_info.real_name);
                    realnameConfirmDialog.setIdNumber(bean.data.id_info.id_number);
                    realnameConfirmDialog.showOnCurrentActivity();
                    // Login success is reported only when the confirm dialog closes, not when the
                    // result arrives.
                    realnameConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SdkManager.getInstance().notifyLoginSuccess();
                        }
                    });
                }


            } else {
                // When the server does not let the player enter the game, its error_msg is shown
                // instead.
                AuthPageManager.getInstance().showMessage(bean.data.error_msg);
            }
        } else {
            ToastUitl.showShort(bean.getMsg());
        }

    }


    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        // Registration happens here, during view setup, so the dialog can receive
        // onRealnameResult.
        Bus.getDefault().register(this);
    }

    @Override
    public void setupContent() {
        hideCloseButton();
        closeIconId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeIcon = findViewById(closeIconId);
        closeIcon.setOnClickListener(this);

        nameInput = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        idNumberInput = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        confirmButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        confirmButton = findViewById(confirmButtonId);
        confirmButton.setOnClickListener(this);
    }


    /**
     * Runs one second after confirm is pressed. Each failed check hides the loading indicator that
     * onClick showed, because nothing else would hide it on that path.
     */
    public void submit() {
        String name = nameInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        if (!checkRealNameWithToast(name)) {
            hideLoadingDialog();
            return;
        }
        if (!checkCodeWithToast(idNumber)) {
            hideLoadingDialog();
            return;
        }

        // A new view model is built on every submit and is given the shared loading dialog.
        RealnameViewModel realnameViewModel = new RealnameViewModel();
        realnameViewModel.setContext(getContext());
        realnameViewModel.setRealName(name);
        realnameViewModel.setLoadingDialog(getLoadingDialog());
        realnameViewModel.setIdNumber(idNumber);
        realnameViewModel.loadDatas();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // lastClickedId is the value left by super.onClick. Because it is used as the throttle
        // key, rapid clicks are throttled per view.
        if (ThrottleUtil.shouldThrottle(lastClickedId + "")) {
            return;
        }

        if (lastClickedId == confirmButtonId) {
            showLoading();
            // Submit after a short delay so the loading indicator is visible first
            SdkManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submit();
                }
            }, 1000);
        } else if (lastClickedId == closeIconId) {
            DurationBean durationBean = SdkManager.getInstance().getDurationBean();
            // The logout listener is told only when a duration bean exists and its data says the
            // game cannot be entered. Otherwise closing just dismisses the dialog.
            if (durationBean != null && !durationBean.data.enter_game) {
                dismissFromActivity();
                SdkManager.getInstance().getLogoutListener().onLogoutSuccess();
            } else {
                dismissFromActivity();
            }
        }
    }
}
