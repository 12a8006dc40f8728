/*
 * Shows the goods name and price from the SDK's stored order info, loads the payment ways and lets
 * the user pick one. Picking a way first creates an order through OrderViewModel. On success the
 * order is kept and a CreatePayOrderModel request is sent with its order number and the way's id.
 * The pay list and the payment answer come back as Bus events on the main thread, received by
 * onPayList and onCreatePayOrder. That is why the dialog registers with the Bus in setupContent
 * and unregisters in dismiss. handlePayOrder then either stays in the dialog or opens the returned
 * url, and either way swaps the pay buttons for the result view.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.CheckOrderBean;
import com.xh.sdk.bean.CreatePayOrder;
import com.xh.sdk.bean.OrderBean;
import com.xh.sdk.bean.PayListBean;
import com.xh.sdk.bean.XhyUserInfo;

public class PayDialog extends ActionDialog {
    /**
     * The order from the last successful createOrder, set through setOrder; it stays null until
     * then.
     */
    public OrderBean order;
    /**
     * These two views work as a pair: once a payment answer is handled, payButtons is hidden and
     * resultView is shown.
     */
    public View payButtons;
    public View resultView;
    public TextView statusText;
    public ListView payListView;
    public TextView goodsNameText;
    public TextView priceText;
    public PayListAdapter payListAdapter;

    public PayDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Unregistering before the base dismiss stops Bus events from reaching a closed dialog; it
        // pairs with the register in setupContent.
        Bus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // lastClickedId is set by the base onClick called just above, so this check sees the
        // current click.
        if (lastClickedId == actionButtonId) {
            dismiss();
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onUserInfo(XhyUserInfo userInfo) {

    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onCreatePayOrder(CreatePayOrder createPayOrder) {
        hideLoadingDialog();
        // The loading dialog is hidden first so that a failed answer still clears it; a
        // non-success code is dropped here without a toast.
        if (createPayOrder.code != ConfigKeys.ResultCodes.successCode) {
            return;
        }
        handlePayOrder(createPayOrder);
    }

    @Override
    public int getLayoutId() {
        // The layout is looked up through ResourcesUtil from a name decoded at runtime rather than
        // from a generated constant.
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        setMessageOrIcon(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both view models start here. onPayList hides this loading dialog when the list answer
        // arrives, whatever its code.
        showLoading();
        new PayListViewModel().loadDatas();
        new UserInfoViewModel().loadDatas();
    }

    @Override
    public void setupContent() {
        // onPayList, onCreatePayOrder and onUserInfo only get events while the dialog is
        // registered; the matching unregister is in dismiss.
        Bus.getDefault().register(this);
        hideCloseButton();
        // With no close button and cancelable off, the back key does not close the dialog. It
        // closes through the action button or the two views wired at the end of this method.
        setCancelable(false);
        setActionButtonVisible(true);

        ((TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})))).setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        goodsNameText = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        // Name and price come from the SDK's order info, not from the order created later; the
        // price becomes text by string concatenation.
        goodsNameText.setText(SdkManager.getInstance().getOrderInfo().goodsName);

        priceText = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        priceText.setText(SdkManager.getInstance().getOrderInfo().price + "");

        payListAdapter = new PayListAdapter(getContext());

        payListView = (ListView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the tapped position is the pay way, and its id becomes the
                // payWay of the payment request.
                PayListBean.DataBean item = (PayListBean.DataBean) payListAdapter.getItem(position);
                createOrder(item);
            }
        });

        payListView.setAdapter(payListAdapter);

        payButtons = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        resultView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        statusText = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public OrderBean getCurrentOrder() {
        return order;
    }

    /**
     * Runs in two steps: first create the order, then on success request payment for it with the
     * chosen way. The loading dialog is shown right after the request starts and is hidden on both
     * error and success. A non-success code toasts the server message and requests no payment.
     */
    public final void createOrder(final PayListBean.DataBean item) {
        OrderViewModel model = new OrderViewModel();
        model.setCallback(new CallBack<OrderBean>() {
            @Override
            public void onError(String s) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(OrderBean t) {
                hideLoadingDialog();
                if (t.code != ConfigKeys.ResultCodes.successCode) {
                    showToast(t.msg);
                    hideLoadingDialog();
                    return;
                }
                // The order is stored before the payment request, so getCurrentOrder returns it
                // while the payment answer is pending.
                setOrder(t);
                CreatePayOrderModel createPayOrderModel = new CreatePayOrderModel();
                createPayOrderModel.setOrderId(t.data.my_order_no);
                createPayOrderModel.setPayWay(item.id);
                createPayOrderModel.loadDatas();
            }
        });
        model.loadDatas();
        showLoading();
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Repeats the success check because it is public and can be called without going through
     * onCreatePayOrder. The way returned by the server picks the path.
     */
    public final void handlePayOrder(CreatePayOrder createPayOrder) {
        if (createPayOrder.code != ConfigKeys.ResultCodes.successCode) {
            showToast(createPayOrder.msg);
            return;
        }
        // With PayChannel.channel at CHANNEL_1, a returned way of 1 takes this branch and a way of
        // 3 takes the url branch.
        if (createPayOrder.data.way == PayChannel.channel.getWay()) {
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };

                Thread payThread = new Thread(runnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            payButtons.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            hideLoadingDialog();
        } else {
            try {
                // The intent carries the returned url as its data, with an action decoded at
                // runtime, and is started from the SDK's activity with the new-task flag.
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(createPayOrder.data.url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkManager.getInstance().getActivity().startActivity(intent);
                // The views switch only after startActivity returns. If starting fails, the catch
                // shows a toast, the pay buttons stay and the loading dialog is left as it is.
                payButtons.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                hideLoadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUitl.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onPayList(PayListBean listBean) {
        hideLoadingDialog();
        if (listBean.code != ConfigKeys.ResultCodes.successCode) {
            return;
        }
        // A non-success code returns above and leaves the adapter untouched; only a successful
        // answer hands its data to addItems.
        payListAdapter.addItems(listBean.data);
    }

    /**
     * Sets the status text, then waits 2000 ms on the SDK main handler and checks the order once
     * by its order number. The result goes with the order to SdkManager.handleCheckOrder. Each
     * call schedules a single check. The order must still hold data with my_order_no when the
     * delayed task runs.
     */
    public final void pollOrderStatus(final OrderBean order) {
        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

        SdkManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderRequests.checkOrder(new CallBack<CheckOrderBean>() {
                    @Override
                    public void onSuccess(CheckOrderBean model) {
                        SdkManager.getInstance().handleCheckOrder(model, order);
                    }

                    @Override
                    public void onError(String erroCode) {

                    }
                }, order.data.my_order_no);
            }
        }, 2000L);
    }
}
