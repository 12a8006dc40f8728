/*
 * Abstract base for full-screen SDK dialogs. onCreate inflates the subclass layout and stretches
 * the window to fill the screen. It applies immersive and display-cutout settings, picks the
 * display mode with the highest refresh rate, and finds shared widgets by resource name before
 * calling setupContent and then initViews. Optional BaseAnimator objects animate contentView on
 * attach and before the real dismiss. A Handler-driven countdown and the SmsCountdownTimer update
 * a text view, and helpers wrap loading, toast and input-validation feedback.
 */
package com.xh.libcommon.pack;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.libcommon.tools.AppUtils;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.view.LoadingDialog;
import com.xh.sdk.bean.InitBean;
import com.xh.sdk.widget.EditTextWithDel;

import java.util.Timer;

/**
 * Handles clicks on the close and action buttons through onClick, and countdown ticks through
 * handleMessage; subclasses supply the layout id and the two content hooks.
 */
public abstract class ActionDialog extends Dialog implements View.OnClickListener, Handler.Callback {
    
    // UI外观配置：背景控制
    public View backgroundView;        // 对话框背景视图
    /**
     * Set to the inflated layout root in onCreate; both animators need it, so while it is null the
     * show animation is skipped and dismiss closes immediately.
     */
    public View contentView;           // 对话框内容视图(用于动画)
    
    // UI外观配置：动画控制
    public BaseAnimator showAnimator;  // 显示动画
    public BaseAnimator dismissAnimator; // 消失动画
    /**
     * Set true when an animation starts and false when it ends or is cancelled, by the listeners
     * installed in onAttachedToWindow and dismiss.
     */
    public boolean showAnimating;      // 显示动画进行中标识
    public boolean dismissAnimating;   // 消失动画进行中标识
    
    // 资源ID配置
    public int closeButtonId;          // 关闭按钮ID
    /**
     * These ids are resolved from resource names in onCreate; onClick compares the clicked view's
     * id against closeButtonId and actionButtonId.
     */
    public int actionButtonId;         // 操作按钮ID
    public int emptyIconId;            // 空图标ID
    public int messageTextId;          // 消息文本ID
    
    // 倒计时相关
    public Timer countdownTimer;       // 倒计时定时器
    /**
     * dismiss cancels countdownTimer and clears pending countdown messages only while this is
     * true.
     */
    public boolean timerRunning = false; // 定时器运行状态
    /**
     * Countdown messages carry countdownText's view id as their what value; dismiss removes them
     * by that id.
     */
    public Handler handler;            // 消息处理器
    public TextView countdownText;     // 倒计时文本显示
    public SmsCountdownTimer smsTimer; // 短信验证码倒计时器
    
    // UI外观配置：组件引用
    public ImageView closeButton;      // 关闭按钮
    public ImageView actionButton;     // 操作按钮
    public ImageView emptyIcon;        // 空图标
    public TextView messageText;       // 消息文本
    public LoadingDialog loadingDialog; // 加载对话框
    
    // 业务相关
    public Object tag;                 // 附加数据标签
    public int lastClickedId;          // 最后点击的组件ID
    /**
     * Written back into countdownText when the countdown reaches zero.
     */
    public String defaultButtonText = StringDecoder.decode(new byte[]{}, new byte[]{}); // 默认按钮文字
    /**
     * Lowered by one per handled countdown message and reset to 60 on reaching zero. Starting from
     * 60, the 59th message shows 1 and the 60th re-enables the text and restores it.
     */
    public int countdownSeconds = 60;  // 倒计时秒数

    /**
     * 子类必须实现的抽象方法
     */
    public abstract int getLayoutId();     // 获取布局ID
    /**
     * onCreate calls setupContent before initViews, after the shared widgets are looked up; an
     * exception from either is printed and the dialog still opens.
     */
    public abstract void initViews();      // 初始化视图
    public abstract void setupContent();   // 设置内容

    /**
     * 构造方法
     */
    public ActionDialog(Context context) {
        // Resolves the dialog theme from a style name through ResourcesUtil.
        super(context, ResourcesUtil.getStyleId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public ActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dialog生命周期管理
     */
    @Override
    public void dismiss() {
            // Order matters here: the countdown is stopped first, then the dialog either closes at
            // once or animates and closes afterwards.
            LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 清理倒计时相关资源
            if (timerRunning) {
                countdownTimer.cancel();
                handler.removeMessages(countdownText.getId());
            }
        // With no dismiss animator or no content view, close straight away. Otherwise the real
        // close is deferred to the end or cancel callback, so the window stays up until the
        // animation finishes.
        if (ActionDialog.this.dismissAnimator == null || ActionDialog.this.contentView == null) {
            dismissDialog();
        } else {
            ActionDialog.this.dismissAnimator.setAnimationListener(new BaseAnimator.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    dismissAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissAnimating = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismissAnimating = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start(ActionDialog.this.contentView);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only messages whose what equals countdownText's id are handled. Returning false lets the
        // Handler's own handleMessage run as well.
        if (msg.what == countdownText.getId()) {
            countdownSeconds = (countdownSeconds - 1);
            if (countdownSeconds == 0) {
                countdownText.setEnabled(true);
                countdownSeconds = 60;
                countdownTimer.cancel();
                countdownText.setText(defaultButtonText);
            } else {
                // Shows the remaining seconds followed by a fixed suffix string.
                countdownText.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs each time the window attaches, and only when both a show animator and a content
        // view are present.
        if (ActionDialog.this.showAnimator != null && ActionDialog.this.contentView != null) {
            ActionDialog.this.showAnimator.setAnimationListener(new BaseAnimator.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    showAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    showAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start(ActionDialog.this.contentView);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // The id is recorded before the comparison, even when the view is neither button.
        lastClickedId = view.getId();
        if (view.getId() == closeButtonId) {
            // Both buttons close through DialogHelper for the host activity rather than calling
            // dismiss directly, so nothing happens when SdkManager has no activity.
            dismissFromActivity();
        } else if (view.getId() == actionButtonId) {
            dismissFromActivity();
        }
    }

    /**
     * Dialog创建方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window animations are turned off, so only BaseAnimator animations are seen. The dialog
        // cannot be closed by the back key or by an outside touch.
        getWindow().setWindowAnimations(0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the layout root's own size parameters are not applied;
        // the window is set to MATCH_PARENT below to fill the screen.
        setContentView(contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null));
        try {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the current attributes first so that only width and height change; any
            // failure is printed and the default size stays.
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On API 30 and above, when a host activity is known, the supported mode with the
            // highest refresh rate is preferred. Because the comparison is strict, ties keep the
            // earlier mode: for modes of 60, 120 and 120 Hz the first 120 Hz mode wins.
            if (Build.VERSION.SDK_INT >= 30 && SdkManager.getInstance().getActivity() != null) {
                Activity activity = SdkManager.getInstance().getActivity();
                // 选择刷新率最高的显示模式
                Display.Mode[] modes = activity.getWindowManager().getDefaultDisplay().getSupportedModes();
                Display.Mode bestMode = modes[0];
                for (Display.Mode tmpMode : modes) {
                    if (tmpMode.getRefreshRate() > bestMode.getRefreshRate()) {
                        bestMode = tmpMode;
                    }
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.preferredDisplayModeId = bestMode.getModeId();
                getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int targetApi = Build.VERSION.SDK_INT;
        // The sticky immersive flags hide the status and navigation bars and lay the content out
        // beneath them.
        final int decorFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(decorFlags);
        // From API 28, content may extend into the display cutout along the short edges.
        if (targetApi >= 28) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }

        // 查找基础UI组件
        backgroundView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        closeButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyIconId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        messageTextId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        actionButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Click listeners are attached only to buttons that exist in the subclass layout.
        actionButton = (ImageView) findViewById(actionButtonId);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
        closeButton = findViewById(closeButtonId);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        emptyIcon = findViewById(emptyIconId);
        messageText = findViewById(messageTextId);
        loadingDialog = new LoadingDialog(getContext());
        // A new timer is built on every onCreate with a 60000 ms total and a 1000 ms step.
        smsTimer = new SmsCountdownTimer(60000L, 1000L);
        try {
            setupContent();
            initViews(); // 调用子类实现的initViews方法
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets up the customer-service link. Any exception here, such as a missing view or
            // missing init data, is printed and skipped without affecting the rest of the dialog.
            TextView tvService = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            tvService.setVisibility(View.VISIBLE);
            tvService.setText(Html.fromHtml(StringDecoder.decode(new byte[]{}, new byte[]{})));
            InitBean initBean = SdkManager.getInstance().getInitBean();
            // Falls back to a default number when the configured one is null or empty; the value
            // is captured as final for the click listener.
            final String qq = TextUtils.isEmpty(initBean.data.game_service.qq_number) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : initBean.data.game_service.qq_number;
            tvService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.startToQQ(getContext(), qq);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示方法
     */
    @Override
    public void show() {
        // The window is shown while not focusable, the immersive flags are applied to its decor
        // view, and only then is focus allowed again, so the fullscreen flags are in place before
        // the window can take focus.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        super.show();
        setFullscreenFlags(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Same flag set as in onCreate, applied again to the decor view after each show.
     */
    public void setFullscreenFlags(View dialogView) {
        dialogView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 公共方法区域 - 按功能分类
     */

    /**
     * Dialog实例管理
     */
    public ActionDialog showOnCurrentActivity() {
        // Shows through DialogHelper only when SdkManager has an activity; returns this for
        // chaining in either case.
        if (SdkManager.getInstance().getActivity() != null) {
            DialogHelper.showDialog( SdkManager.getInstance().getActivity(), this);
        }
        return this;
    }

    /**
     * Does nothing when SdkManager has no current activity.
     */
    public void hideFromActivity() {
        Activity activity = SdkManager.getInstance().getActivity();
        if (activity != null) {
            DialogHelper.hideDialog(activity);
        }
    }

    public void dismissFromActivity() {
        Activity activity = SdkManager.getInstance().getActivity();
        if (activity != null) {
            DialogHelper.dismissDialog(activity);
        }
    }

    /**
     * Calls Dialog.dismiss directly, bypassing this class's override, so the countdown cleanup and
     * the dismiss animation are not repeated. Exceptions are printed instead of thrown.
     */
    public void dismissDialog() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载提示控制
     */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void showLoading() {
        // Passes an empty title rather than null.
        showLoadingWithTitle("");
    }

    /**
     * A no-op before onCreate creates the loading dialog. A dialog that is already showing is
     * dismissed and shown again, and the title is set after show.
     */
    public void showLoadingWithTitle(String title) {
        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog.show();
        loadingDialog.setTitle(title);
    }

    public void hideLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toast提示
     */
    public void showToast(String message) {
        // Null or empty messages are ignored. Posting to the main handler lets callers on any
        // thread raise a toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        
        Handler handler = SdkManager.getInstance().getMainHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActionDialog.this.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The text appears at once and after 2000 ms turns INVISIBLE, which keeps its layout space.
     * Without a main handler it simply stays visible.
     */
    public void showTemporaryText(final TextView view, String message) {
        Handler handler = SdkManager.getInstance().getMainHandler();
        view.setVisibility(View.VISIBLE);
        view.setText(message);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }, 2000);
        }
    }

    public void showDefaultToast() {
        // Looks up the string resource id by name, then loads its text.
        ToastUitl.showShort(getStringById(ResourcesUtil.getStringId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    public String getStringById(int strId) {
        return getContext().getString(strId);
    }

    /**
     * 输入验证相关方法
     */
    public boolean checkNotEmpty(String content) {
        // Shows a toast for null or empty content and returns false.
        if (TextUtils.isEmpty(content)) {
            showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        return true;
    }

    public boolean checkAgreementChecked(CheckBox agreeCheck) {
        // Returns the checkbox state and shows a short toast when it is unchecked.
        boolean result = agreeCheck.isChecked();
        if (!result) {
            ToastUitl.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 输入框交互增强
     */
    public void focusAndShowKeyboard(EditText editText) {
        // The field is made focusable before requestFocus so that the focus request can succeed.
        // The input method service is then fetched by its name string.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        imm.showSoftInput(editText, 0);
    }

    /**
     * Static helper. The flag parameter is a copy, so callers must store the returned value as the
     * new state. Visible turns into masked text through PasswordTransformationMethod; hidden turns
     * into plain text with a null transformation. Each branch swaps the eye icon, looked up by
     * drawable name.
     */
    public static boolean togglePasswordVisibility(
            boolean isPasswordVisible, Context context, final EditTextWithDel editTextWithDel, ImageView ivVisible) {
        try {
            if (isPasswordVisible) {
                isPasswordVisible = false;
                editTextWithDel.setTransformationMethod(new PasswordTransformationMethod());
                ivVisible.setImageDrawable(context.getDrawable(ResourcesUtil.getDrawableId(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))));
                if (!TextUtils.isEmpty(editTextWithDel.getText().toString().trim())) {
                    // The cursor moves to the trimmed length: for the text "abc " the selection
                    // lands at 3, not 4.
                    editTextWithDel.setSelection(editTextWithDel.getText().toString().trim().length());
                }
            } else {
                editTextWithDel.setTransformationMethod(null);
                ivVisible.setImageDrawable(context.getDrawable(ResourcesUtil.getDrawableId(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))));
                isPasswordVisible = true;
                if (!TextUtils.isEmpty(editTextWithDel.getText().toString().trim())) {
                    editTextWithDel.setSelection(editTextWithDel.getText().toString().trim().length());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isPasswordVisible;
    }

    public boolean checkFieldWithToast(String inputValue) {
        // Each check below wraps an InputValidator result, where first is validity and second is
        // the message toasted on failure; this one checks a verification code.
        Pair<Boolean, String> verifyCheckResult = InputValidator.validateVerifyCode(inputValue);
        if (!verifyCheckResult.first) {
            showToast(verifyCheckResult.second);
        }
        return verifyCheckResult.first;
    }

    public boolean checkCodeWithToast(String inputValue) {
        // Validates the input as a mobile number.
        Pair<Boolean, String> mobileCheckResult = InputValidator.validateMobile(inputValue);
        if (!mobileCheckResult.first) {
            showToast(mobileCheckResult.second);
        }
        return mobileCheckResult.first;
    }

    public boolean checkPasswordWithToast(String inputValue) {
        Pair<Boolean, String> passwordCheckResult = InputValidator.validatePasswordLength(inputValue);
        if (!passwordCheckResult.first) {
            showToast(passwordCheckResult.second);
        }
        return passwordCheckResult.first;
    }

    public boolean checkValidWithToast(String inputValue) {
        // A boolean-only check, so the failure toast uses a fixed string rather than a validator
        // message.
        boolean isValidCheck = InputValidator.matchesDefaultPattern(inputValue);
        if (!isValidCheck) {
            showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isValidCheck;
    }

    public boolean checkRealNameWithToast(String inputValue) {
        Pair<Boolean, String> formatCheckResult = InputValidator.validateRealName(inputValue);
        if (!formatCheckResult.first) {
            showToast(formatCheckResult.second);
        }
        return formatCheckResult.first;
    }

    /**
     * 按钮状态控制
     */
    public void setActionButtonVisible(boolean visible) {
        // Needs onCreate to have found the action button; GONE also frees its layout space.
        if (visible) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    public void hideServiceView() {
        // Looks up the service view by resource name on every call.
        View ivService = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        ivService.setVisibility(View.GONE);
    }

    /**
     * UI外观配置方法
     */
    public void setBackgroundResourceId(int backgroundResId) {
        if (backgroundView == null) {
            return;
        }
        backgroundView.setBackgroundResource(backgroundResId);
    }

    public void setMessageTextColor(int colorResId) {
        if (messageText != null) {
            // The argument goes straight to setTextColor, which reads it as a packed color value.
            messageText.setTextColor(colorResId);
        }
    }

    public void setMessageOrIcon(String message) {
        // A null or empty message hides the text and shows the empty icon; otherwise the text is
        // set and shown and the icon hidden. Either widget may be absent.
        if (TextUtils.isEmpty(message)) {
            if (messageText != null) {
                messageText.setVisibility(View.GONE);
            }
            if (emptyIcon != null) {
                emptyIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (messageText != null) {
                messageText.setText(message);
                messageText.setVisibility(View.VISIBLE);
            }
            if (emptyIcon != null) {
                emptyIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭按钮控制
     */
    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 动画配置
     */
    public void setShowAnimator(BaseAnimator showAnimator) {
        // Must be set before the window attaches for the show animation to run.
        this.showAnimator = showAnimator;
    }

    public void setDismissAnimator(BaseAnimator dismissAnimator) {
        // Read when dismiss runs, so it can be set at any point before closing.
        this.dismissAnimator = dismissAnimator;
    }

    /**
     * 业务状态管理
     */
    public ActionDialog setTag(Object tag) {
        // Returns this so it can be chained with showOnCurrentActivity.
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 倒计时功能
     */
    public SmsCountdownTimer startCountdown(final TextView textView) {
        // Binds the given view to the timer built in onCreate and starts it; before onCreate this
        // returns null and starts nothing.
        if (smsTimer != null) {
            smsTimer.setTextView(textView);
            smsTimer.start();
        }
        return smsTimer;
    }

    /**
     * 钩子方法
     */
    public void onPostShow() {
        // 默认空实现，子类可重写
    }

}
