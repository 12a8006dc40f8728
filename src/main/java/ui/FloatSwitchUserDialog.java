/*
 * Builds a simulated floating-window account switch dialog entirely in code: a title, a divider,
 * account and password fields and a row of two buttons. The confirm button checks both trimmed
 * fields and, if both are filled, runs a LoginUtil login that closes the dialog on either outcome
 * without passing the result on. The other button closes the dialog, reports onSwitchSuccess to
 * the switch callback and records a CODE_USER_INVALID lifecycle entry. Callers get the dialog from
 * createSwitchDialog, may chain setOnDismissListener2, and then show it themselves.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.utils.TestUtils;

import utils.DisplayUtil;
import utils.LoginUtil;

public class FloatSwitchUserDialog extends AlertDialog {
    private Context context;
    private ViewGroup.LayoutParams vgParams;
    private LinearLayout.LayoutParams llParams;
    private int black, gray, white;
    private EditText account, pwd;
    private Button fail, success;

    private FloatSwitchUserDialog(final Context context, final LRMasterSwitchAccountCallback masterCallBack) {
        super(context);
        // Must be assigned before createTitle, createEditText and createButton run below, since
        // those helpers build their views with this field.
        this.context = context;
        // Full-width params with a 45dp height, shared by the title and both edit texts; all three
        // hold this one instance.
        vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 45.0F));
        // One instance is reused by the root layout and the button row, so editing it changes
        // both.
        llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colors are read once here and reused by every helper and view in the dialog.
        black = context.getResources().getColor(android.R.color.black);
        gray = context.getResources().getColor(android.R.color.darker_gray);
        white = context.getResources().getColor(android.R.color.white);

        //总布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(white);
        linearLayout.setLayoutParams(llParams);
        
        //标题
        TextView tvTitle = createTitle();

        //横线
        View view = new View(context);
        // A 1dp full-width view placed under the title serves as the divider.
        ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1.0F));
        view.setLayoutParams(lineParams);
        view.setBackgroundColor(gray);

        //账号
        account = createEditText("请输入您的账号");

        //密码
        pwd = createEditText("请输入您的密码");

        //使用新账号登录
        success = createButton("登录确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = account.getText().toString().trim();
                String password = pwd.getText().toString().trim();
                // Input is trimmed first, so a field holding only spaces counts as empty and only
                // the toast is shown.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)){
                    Toast.makeText(context, "account or password can't empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Both callbacks only dismiss the dialog; the login result is not handed to
                    // masterCallBack.
                    new LoginUtil(context).login2AppGame(userName, password, new LRMasterCallBack<LRMasterGotUserInfo>() {
                        @Override
                        public void onSuccess(LRMasterGotUserInfo masterGotUserInfo) {
                            dismiss();
                        }

                        @Override
                        public void onFailed(LRMasterErrorInfo masterErrorInfo) {
                            dismiss();
                        }
                    });
                }

            }
        });

        //模拟切换账号，退出并回到登录页
        fail = createButton("模拟切换账号退出回到登录页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "模拟失败");
                // This path ignores whatever was typed into the fields and never logs in.
                FloatSwitchUserDialog.this.dismiss();
                //回调登录界面
                masterCallBack.onSwitchSuccess();
                //添加日志时机
                TestUtils.getInstance().addLifeCycle("CODE_USER_INVALID");
            }
        });
        
        //按钮布局
        LinearLayout lineaBtn = new LinearLayout(context);
        lineaBtn.setOrientation(LinearLayout.HORIZONTAL);
        lineaBtn.setLayoutParams(llParams);
        lineaBtn.addView(success);
        lineaBtn.addView(fail);

        //总布局
        linearLayout.addView(tvTitle);
        linearLayout.addView(view);
        linearLayout.addView(account);
        linearLayout.addView(pwd);
        linearLayout.addView(lineaBtn);
        setView(linearLayout);
        // Non-cancelable: the back key and outside touches do not close it, so only the dismiss
        // calls in the two buttons end it.
        setCancelable(false);
    }

    /**
     * The only way to build the dialog, since the constructor is private; it does not show the
     * dialog.
     */
    public static FloatSwitchUserDialog createSwitchDialog(Context context, LRMasterSwitchAccountCallback masterCallBack) {
        return new FloatSwitchUserDialog(context, masterCallBack);
    }

    /**
     * Same effect as setOnDismissListener, but it returns this, so it can be chained onto
     * createSwitchDialog before show().
     */
    public FloatSwitchUserDialog setOnDismissListener2(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    private TextView createTitle() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(vgParams);
        textView.setText("模拟渠道悬浮窗切换账号");
        textView.setTextColor(black);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private EditText createEditText(String hint) {
        EditText editText = new EditText(context);
        editText.setLayoutParams(vgParams);
        editText.setHintTextColor(gray);
        editText.setTextColor(black);
        editText.setHint(hint);
        // The size is 14sp, because setTextSize(float) uses scaled pixels.
        editText.setTextSize(14);
        return editText;
    }

    private Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        // Weight 1 on each button lets the two share the row's width evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        button.setLayoutParams(params);
        button.setTextColor(black);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
