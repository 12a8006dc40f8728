/*
 * Builds a non-cancellable alert that lists the payment parameters saved under the key
 * "doPayBySDK", plus two config values, followed by fixed notes on how the amount and product
 * names must be formatted. The values come from SavePayDataUtil.getPayData, so the dialog shows
 * whatever savePayDate last stored for that method, with null or -1 where nothing was stored. The
 * only exit is the confirm button, which calls PayDialogCallBack.onSure and, as an AlertDialog
 * button, also dismisses the dialog. createPayDialog is the entry point because the constructor is
 * private.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmezo.master.utils.ConfigUtil;

public class PayDialog extends AlertDialog {
	private Context context;
    private ScrollView scrollView;
    private int white;
    private LinearLayout.LayoutParams llParams;
    private PayDialog(final Context context, final PayDialogCallBack callBack) {
        super(context);
        this.context = context;
        white = context.getResources().getColor(android.R.color.white);
        
        // The text sits in a ScrollView so the long list can still be read on small screens.
        TextView contentView = new TextView(context);
        scrollView = new ScrollView(context);
        scrollView.addView(contentView);
        this.setView(scrollView);

        contentView.setBackgroundColor(Color.WHITE);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(30, 20, 0, 10);
        contentView.setTextSize(11);
        
        StringBuilder sb = new StringBuilder();
        // getPayData builds an object for this non-empty key, so data is not null here. Fields
        // that were never saved read back as null, and int fields as -1.
        final MasterCpPayData data = SavePayDataUtil.getPayData(context,"doPayBySDK");
        sb.append("APPGAME_APPID: "+ConfigUtil.getAppgameAppId(context)).append("\n");
        sb.append("APPGAME_SECRET: "+ConfigUtil.getAppgameAppSecret(context)).append("\n");
        sb.append("接口: " + data.getMethod()).append("\n");
        sb.append("调用次数: " + data.getCount()+"次").append("\n");
        sb.append("zoneName: " + data.getZoneName()).append("\n");
        sb.append("amount: " + data.getAmount()).append("\n");
        sb.append("productNameNoCount: " + data.getProductNameNoCount()).append("\n");
        // The call-count line above prints getCount, the counter saved by savePayDate; this line
        // prints getProductCount, the item count taken from the pay info.
        sb.append("count: " + data.getProductCount()).append("\n");
        sb.append("appName: " + data.getAppName()).append("\n");
        sb.append("gameLevel: " + data.getGameLevel()).append("\n");
        sb.append("balance:" + data.getBalance()).append("\n");
        sb.append("developerUrl: " + data.getDeveloperUrl()).append("\n");
        sb.append("productId: " + data.getProductId()).append("\n");
        sb.append("productName: " + data.getProductName()).append("\n");
        sb.append("roleName: " + data.getRoleName()).append("\n");
        sb.append("userName: " + data.getUserName()).append("\n");
        sb.append("vipLevel: " + data.getVipLevel()).append("\n");
        sb.append("terminalId: " + data.getTerminalId()).append("\n");
        sb.append("zoneId: " + data.getZoneId()).append("\n");
        sb.append("ratio: " + data.getRatio()).append("\n");
        sb.append("gameLevel: " + data.getGameLevel()).append("\n");
        sb.append("extra: " + data.getExtraData()).append("\n");
        sb.append("-----------------------------------------------------------").append("\n");
        // Fixed notes: the amount has a minimum of one unit, and product names must avoid the
        // listed characters. In the example, productName carries the count, and productNameNoCount
        // and count hold its two parts.
        sb.append("支付传参注意：" +
                "amount最低一元,"+
                "productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行"+"\n"
                +"如：60钻石"+"\n").
        append("productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行"+"\n"
                +"如：productName=60钻石"+"\n").
        append("即：productNameNoCount=钻石"+"\n").append("count=60");
        
        contentView.setText(sb);
        // Back presses and outside taps do not close the dialog, so the confirm button or a
        // dismiss in code are the only ways out.
        this.setCancelable(false);
        this.setButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onSure();
            }
        });

    }
    

    public static PayDialog createPayDialog(Context context,
                                            PayDialogCallBack callBack) {
        // Returns a dialog that is not yet shown; the caller must call show().
        return  new PayDialog(context,callBack );
    }
    /**
     * Returns this so that a dismiss listener can be chained onto createPayDialog in one
     * expression.
     */
    public PayDialog setOnDismissListener2(OnDismissListener listener){
        super.setOnDismissListener(listener);
        return this;
    }

}
