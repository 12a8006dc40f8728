/*
 * Draws a draggable floating ball over an Activity by adding a full-screen FrameLayout to the
 * window's android.R.id.content view. showBall first tears down any previous views through
 * removeBallView, which also saves the ball's position. It then builds a new container, places the
 * ball from the saved coordinates, prepares the drop tip, and starts the ball's idle timer. Touch
 * callbacks record the down point, show and highlight a drop tip while dragging, and on release
 * over the tip open a confirm dialog. A click opens a mask holding a menu panel. Bus events
 * rebuild or remove the ball on the main thread.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.libcommon.model.XHYBallEv;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简简单单是个球
 */

public class FloatBall implements BallClickListener, BallTouchListener{

    public FloatingBallView ballView;
    public FrameLayout.LayoutParams ballParams;// 控件的布局参数
    public int orientation = -1;// 方向,横向or竖向

    public FrameLayout containerLayout;
    // 遮罩背景，按下时收起菜单
    public RelativeLayout maskLayout;

    public HeaderView menuPanel;// 溢出菜单面板
    /**
     * Raw screen coordinates from onBallDown; updateTipHighlight measures drag distance from them.
     */
    public float downX, downY;// 记录down事件，用来区分拖动和点击
    // 删除提示背景
    public View tipView;
    public RelativeLayout tipLayout;// 提示布局
    public ImageView tipIcon;// 提示icon
    public TextView tipText;// 提示文字
    public FrameLayout.LayoutParams tipParams;// 布局参数
    /**
     * These sizes are in dp and are converted the same way both when sizing tipLayout and in
     * isPointInTip, so the hit area matches the drawn tip only while both use these fields.
     */
    public final int tipWidth = 130;// 布局宽度
    public final int tipHeight = 80; // 布局高度
    public final int tipMargin = 45;// 底部外边距
    public Activity activity;

    /**
     * Only stores the Activity and its orientation; no views exist until showBall runs.
     */
    public FloatBall(Activity activity) {
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.activity = activity;
    }

    public void hideBall() {
        removeBallView();
    }

    public void displayBall() {
        // 展示悬浮球
        showBall();
    }

    /**
     * Saved coordinates of -1,-1 (written by handleDrop) or 0,0 both mean "no usable position" and
     * dock the ball left-centre. Otherwise x is compared with half of the screen width minus 45dp.
     * For example, at width 1080 and 3 px per dp: 1080-135=945, and 945/2=472, so x=400 docks left
     * (status 1) and x=500 docks right (status 3). x equal to 472 takes the left branch because it
     * is tested first. A y outside 0..screen height minus 45dp falls back to vertical centring.
     * showMask reads the status to decide which side the menu opens on.
     */
    public final void layoutBall() {
        ballView = new FloatingBallView(activity);
        ballParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 读取保存的x,y坐标
        int x = AppSettings.getBallX();
        int y = AppSettings.getBallY();
        // 屏幕宽高减去球的尺寸
        int ballOffset = ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(45);
        int ballVOffset = ScreenUtil.getScreenHeight(activity) - DensityUtil.dpToPx(45);
        // 没有保存的位置时贴左侧居中
        if (x == -1 && y == -1) {
            ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            ballView.setCurrentStatus(1);
        } else if ((x == 0) && (y == 0)) {
            ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            ballView.setCurrentStatus(1);
        } else {
            // 根据保存的位置判断贴边方向
            if (x <= ballOffset / 2) {
                // 左侧
                ballParams.gravity = Gravity.LEFT;
                if (y >= 0 && y <= ballVOffset){
                    ballParams.topMargin = y;
                } else {
                    ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
                ballView.setCurrentStatus(1);
            } else if (x >= ballOffset / 2) {
                // 右侧
                ballParams.gravity = Gravity.RIGHT;
                if (y >= 0 && y <= ballVOffset){
                    ballParams.topMargin = y;
                } else {
                    ballParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
                ballView.setCurrentStatus(3);
            }
        }
        // 赋值监听
        ballView.setBallTouchListener(this);
        ballView.setBallClickListener(this);
        ballView.setLayoutParams(ballParams);
    }

    /**
     * The tip is inflated but not attached here; updateTipHighlight adds it to the container only
     * once a drag passes its threshold.
     */
    public final void inflateTip() {
        // 删除提示布局
        tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.BOTTOM;
        tipParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tipView = LayoutInflater.from(activity).inflate(ResourceIds.getDrawableId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity), null);
        tipLayout = tipView.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
        tipIcon = tipView.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
        tipText = tipView.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
        tipView.setLayoutParams(tipParams);
    }

    /**
     * createContainer replaces any earlier container, so each call yields fresh ball and tip views
     * in a new container.
     */
    public final void initContainer() {
        containerLayout = createContainer();
        // 球的布局方法
        layoutBall();
        // 布局提示
        inflateTip();
    }

    /**
     * Calling removeBallView first writes the current ball position to AppSettings, which
     * layoutBall then reads back, so a rebuild keeps the ball where it was.
     */
    public final void showBall() {
        removeBallView();
        if (activity != null) {
            synchronized (FloatBall.class) {
                initContainer();
                containerLayout.addView(ballView);
                restoreBallStates();
                ballView.startIdleTimer();
            }
        }
    }

    @Override
    public void onBallClick() {
        showMask();
    }

    /**
     * Any previous mask is detached before a new one is built, so at most one mask sits in the
     * container. The panel's top margin copies the ball's current y. It is pushed 55dp plus the
     * screen inset away from the edge the ball is docked on: left for status 1, right otherwise.
     */
    public final void showMask() {
        try {
            if (maskLayout != null) {
                if (maskLayout.getWindowToken() != null && maskLayout.getParent() != null) {
                    containerLayout.removeView(maskLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        maskLayout = null;
        maskLayout = new RelativeLayout(activity);
        maskLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(maskLayout);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relLayoutParams.topMargin = (int) ballView.getY();
        // 展示悬浮按钮的展开状态
        if (ballView.getCurrentStatus() == 1) {
            relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relLayoutParams.leftMargin = DensityUtil.dpToPx(55) + ScreenUtil.getLeftInset(activity);
        } else {
            relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relLayoutParams.rightMargin = DensityUtil.dpToPx(55) + ScreenUtil.getRightInset(activity);
        }
        menuPanel = new HeaderView(activity);
        menuPanel = menuPanel.addLogoutButton();
        maskLayout.addView(menuPanel, relLayoutParams);

        // Returning true consumes every touch on the mask, so content underneath gets none while
        // it is shown. The first ACTION_DOWN removes the mask and restarts the ball's idle timer.
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN ) {
                    getContainerLayout(FloatBall.this).removeView(getMaskLayout(FloatBall.this));
                    getBallView(FloatBall.this).startIdleTimer();
                }
                return true;
            }
        });
    }

    /**
     * Java rejects duplicate case labels, so TYPE_SHOW and TYPE_HIDE cannot equal 1. Type 1 is
     * therefore a distinct no-op, TYPE_SHOW rebuilds the ball, and TYPE_HIDE removes it while
     * saving its position.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onStatusEvent(BallStatusEvent statusEvent) {
        LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (statusEvent.getType()){
            case 1:
                break;
            case BallStatusEvent.TYPE_SHOW:
                showBall();
                break;
            case BallStatusEvent.TYPE_HIDE:
                removeBallView();
                break;
        }
    }

    // 恢复球的状态
    public final void restoreBallStates() {
        if (!TextUtils.isEmpty(AppSettings.getBallStates())) {
            try {
                JSONArray jsonArray = new JSONArray(AppSettings.getBallStates());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        boolean show = jsonObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ballView.setContentVisible(show);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unlike removeBallView, this does not save the ball's position. It also dismisses the dialog
     * and drops the Activity, after which showBall does nothing because its activity check fails.
     */
    public void release() {
        if (ballView != null) {
            if (ballView.getWindowToken() != null && ballView.getParent() != null) {
                if(containerLayout != null) {
                    containerLayout.removeView(ballView);
                }
            }
        }
        if (ballView != null) {
            ballView.release();
        }
        ballView = null;
        ballParams = null;
        if (tipView != null) {
            if (tipView.getWindowToken() != null && tipView.getParent() != null) {
                if(containerLayout != null) {
                    containerLayout.removeView(tipView);
                }
            }
        }
        tipParams = null;
        tipView = null;
        if (actionDialog != null) {
            if (actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
            actionDialog = null;
        }
        containerLayout = null;
        activity = null;
    }

    // 移除悬浮球,并保存当前的坐标
    public final void removeBallView() {
        if (ballView != null) {
            // 保存坐标
            if (ballView.getWindowToken() != null && ballView.getParent() != null) {
                if(containerLayout != null) {
                    AppSettings.setBallX((int) ballView.getX());
                    AppSettings.setBallY((int) ballView.getY());
                    containerLayout.removeView(ballView);
                }
            }
        }
        if (ballView != null) {
            ballView.release();
        }
        ballView = null;
        ballParams = null;

        if (tipView != null) {
            if (tipView.getWindowToken() != null && tipView.getParent() != null) {
                if(containerLayout != null) {
                    containerLayout.removeView(tipView);
                }
            }
        }
        tipView = null;
        ballParams = null;
        // 隐藏MASK
        if (maskLayout != null) {
            if (maskLayout.getWindowToken() != null && maskLayout.getParent() != null) {
                if(containerLayout != null) {
                    containerLayout.removeView(maskLayout);
                }
            }
        }
        maskLayout = null;
        menuPanel = null;
    }

    /**
     * Returns null when there is no Activity or when any step throws, for example if the content
     * view is not a FrameLayout. The new frame fills its parent.
     */
    public final FrameLayout createContainer() {
        if (activity != null) {
            try {
                final FrameLayout content = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                try {
                    if (containerLayout != null) {
                        if (containerLayout.getWindowToken() != null && containerLayout.getParent() != null) {
                            content.removeView(containerLayout);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                containerLayout = null;
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                content.addView(frameLayout, layoutParams);
                return frameLayout;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Static accessors give the anonymous listeners in showMask and handleDrop a route to the
     * enclosing instance's fields.
     */
    public static FrameLayout getContainerLayout(FloatBall floatBall) {
        return floatBall.containerLayout;
    }

    public static RelativeLayout getMaskLayout(FloatBall floatBall) {
        return floatBall.maskLayout;
    }

    public static FloatingBallView getBallView(FloatBall floatBall) {
        return floatBall.ballView;
    }

    public static void showBallOf(FloatBall floatBall) {
        floatBall.showBall();
    }


    /**
     * Performs the same show/hide dispatch as onStatusEvent, keyed on the event's action but
     * compared against BallStatusEvent's constants.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onBallEvent(XHYBallEv event) {
        LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (event.getAction()){
            case 1:
                break;
            case BallStatusEvent.TYPE_SHOW:
                showBall();
                break;
            case BallStatusEvent.TYPE_HIDE:
                removeBallView();
                break;
        }
    }

    /**
     * Created lazily on the first drop over the tip and reused afterwards; release dismisses it
     * and clears it.
     */
    public ConfirmDialog actionDialog;

    @Override
    public void onBallMove(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        updateTipHighlight(rawX, rawY);
    }

    /**
     * Nothing happens until the pointer is more than 15 px from the down point on either axis.
     * With a down point of 100,200, a move to 110,210 is ignored, while 116,200 counts. The first
     * qualifying move only attaches and sizes the tip, casting tipLayout's params to
     * RelativeLayout's. Later moves switch the icon and text colour depending on whether the
     * pointer is inside the tip.
     */
    public final void updateTipHighlight(float x, float y) {
        if (tipParams != null && tipView != null && activity != null && containerLayout != null) {
            // 移动超过阈值才处理删除提示
            if (Math.abs(downX - x) > 15 || Math.abs(downY - y) > 15) {
                if (tipView.getWindowToken() != null && tipView.getParent() != null) {
                    if (isPointInTip(x,y)) {
                        tipIcon.setImageResource(ResourceIds.getAnimId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
                        tipText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    } else {
                        tipIcon.setImageResource(ResourceIds.getAnimId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
                        tipText.setTextColor(Color.WHITE);
                    }
                } else {
                    RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
                    tipParams.width = DensityUtil.dpToPx(tipWidth);
                    tipParams.height = DensityUtil.dpToPx(tipHeight);
                    tipParams.setMargins(0,0,0, DensityUtil.dpToPx(tipMargin));
                    containerLayout.addView(tipView);
                }
            }
        }
    }

    /**
     * A drop inside the tip shows the dialog and removes the ball, saving its position. Confirm
     * turns the ball off and resets the saved position. Cancel resets the position to -1,-1 and
     * rebuilds, so the ball reappears docked left-centre. After removeBallView, tipView is null,
     * so the final block only detaches the tip on drops outside it.
     */
    public final void handleDrop(float x, float y) {
        if (isPointInTip(x,y)) {
            if (actionDialog == null) {
                actionDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AppSettings.setBallShown(false);
                        AppSettings.setBallX(-1);
                        AppSettings.setBallY(-1);
                    }

                    @Override
                    public void onCancel() {
                        AppSettings.setBallX(-1);
                        AppSettings.setBallY(-1);
                        showBallOf(FloatBall.this);
                    }
                })
                        .setShowAnimation(new QuickShakeAnimator())
                        .setDismissAnimation(new ScaleOutAnimation());
                actionDialog.setCancelable(true);
            }
            if (actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
            actionDialog.show();
            removeBallView();
        }
        if (tipView != null) {
            if (tipView.getWindowToken() != null && tipView.getParent() != null) {
                containerLayout.removeView(tipView);
            }
        }
    }

    @Override
    public void onBallUp(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        handleDrop(rawX, rawY);
    }

    @Override
    public void onBallDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
    }

    /**
     * Uses the tip's on-screen position, which matches the raw coordinates passed in. A location
     * of 0 on either axis is treated as "not laid out" and returns false. Bounds are strict: at 3
     * px per dp the box is 390×240 px, so with the tip at 345,1500 the point 400,1600 is inside,
     * but 345,1600 is not.
     */
    public final boolean isPointInTip(float x, float y) {
        int tipWidth = DensityUtil.dpToPx(this.tipWidth);
        int tipHeight = DensityUtil.dpToPx(this.tipHeight);
        int tipMargin = DensityUtil.dpToPx(this.tipMargin);
        int[] location = new int[2];
        tipLayout.getLocationOnScreen(location);
        int tipX = location[0];
        int tipY = location[1];
        return tipX != 0 && tipY != 0 && x > tipX && x < (tipX + tipWidth) && y > tipY && y < (tipY + tipHeight);
    }
}
