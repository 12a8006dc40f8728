/*
 * Implements a draggable floating ball inside an Activity that slides to the left or right edge
 * when released and then tucks half of itself past that edge at half opacity. Touches go through
 * onTouchEvent: ACTION_DOWN records start positions, stops any running slide and restores a docked
 * ball; ACTION_MOVE drags it within the screen; ACTION_UP either reports a click or calls
 * snapToEdge. MoveAnimator eases the view toward its target on the main looper and, on arrival,
 * posts DockRunnable, which sets docked and calls hideToEdge. The status field, written by
 * snapToEdge or setCurrentStatus, decides which way hideToEdge and showFromEdge shift the view.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 浮球视图
 */
public class FloatingBallView extends FrameLayout {


    /**
     * Edge codes kept in status; STATUS_INITIAL shares the value 0 with STATUS_NONE, so hideToEdge
     * handles both in its default branch, the same way as STATUS_RIGHT.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_RIGHT = 1;
    public static final int STATUS_TOP = 2;
    public static final int STATUS_LEFT = 3;
    public static final int STATUS_BOTTOM = 4;
    public static final int STATUS_INITIAL = 0;

    /**
     * Read by hideToEdge and showFromEdge to pick the shift direction; snapToEdge only ever writes
     * STATUS_RIGHT or STATUS_LEFT.
     */
    public int status = STATUS_NONE;

    public Activity activity;
    // ==== 状态管理 ====
    public MoveAnimator moveAnimator;
    public DockRunnable dockRunnable;
    /**
     * True while the ball is tucked at the edge; DockRunnable sets it, showFromEdge clears it, and
     * clicks are not reported while it is true.
     */
    public boolean docked = false;

    // ==== 坐标跟踪 ====
    public float lastRawX, lastRawY;
    /**
     * Raw screen coordinates at ACTION_DOWN and at the latest ACTION_MOVE; isTapGesture compares
     * the two pairs.
     */
    public float downRawX, downRawY;

    // ====================== 基础配置 ======================
    /** 屏幕宽度 */
    public int screenWidth;

    /** 屏幕高度 */
    public int screenHeight;

    /** 浮球内容视图 */
    public View ballView;

    /** 按下时的X坐标 */
    public float startX;

    /** 按下时的Y坐标 */
    public float startY;

    /** 触摸点X偏移量 */
    public float touchOffsetX;

    /** 触摸点Y偏移量 */
    public float touchOffsetY;

    public BallClickListener clickListener;
    public BallTouchListener touchListener;

    /**
     * Counts down 2000 ms and then requests docking; it only runs after startIdleTimer, and
     * ACTION_DOWN cancels it so a touched ball does not dock.
     */
    public CountDownTimer idleTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }
        @Override
        public void onFinish() {
            // dockRunnable is null after release, so a late finish does nothing.
            if (dockRunnable!=null){
                dockRunnable.schedule();
            }
        }
    };

    public FloatingBallView(Activity activity) {
        this(activity, null);
    }

    public FloatingBallView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = context;
        init();
    }


    /**
     * Calls the three-argument constructor first, so init runs before inflation; ballView is
     * assigned only here, and setCurrentStatus, snapToEdge and setContentVisible depend on it.
     */
    public FloatingBallView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
        View root = View.inflate(context, ResourceIds.getDrawableId(StringDecoder.decode(new byte[]{}, new byte[]{}), context), this);
        ballView = root.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
        ImageView imgCenterClose = root.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));

        // Loading the full-size image reads nested SDK data; any exception, such as absent data,
        // is printed and construction still completes.
        try {
            ImageView imgFullBall = root.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
            String full_img = SdkManager.getInstance().ballBean.data.full_img;
            BitmapCache.getInstance(getContext()).loadImage(SdkManager.getInstance().ballBean.data.full_img, imgFullBall);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the screen size once so dragTo has bounds before the first touch.
     */
    public final void init() {
        // 初始化动画处理器
        moveAnimator = new MoveAnimator();
        dockRunnable = new DockRunnable();

        // 设置可点击
        setClickable(true);
        updateScreenSize();

    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every non-null event, ACTION_DOWN included, keeps the rest of the
        // gesture coming here; other actions such as ACTION_CANCEL fall through without snapping.
        if (event == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                // The view position and raw touch point taken here are the base for every dragTo
                // in this gesture.
                recordTouchStart(event);
                updateScreenSize();
                // Stops a slide still in progress so it does not keep pulling the ball while the
                // finger moves it.
                moveAnimator.stopCallbacks();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                // 触摸时立即显示完整
                 showFromEdge();
                idleTimer.cancel();
                if (touchListener != null) {
                    touchListener.onBallDown(event);
                }
                break;

            case MotionEvent.ACTION_MOVE://移动
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                dragTo(event);
                if (touchListener != null) {
                    touchListener.onBallMove(event);
                }
                break;

            case MotionEvent.ACTION_UP://松手
                // A release within touch slop counts as a click and neither snaps nor calls
                // onBallUp; larger movement snaps to an edge and notifies the touch listener.
                if (isTapGesture()) {//进行点击事件
                    notifyBallClicked();// 处理点击
                } else {
                    snapToEdge();
                    if (touchListener != null) {
                        touchListener.onBallUp(event);
                    }
                }
                break;

        }
        return true;
    }

    public void setBallClickListener(BallClickListener listener) {
        this.clickListener = listener;
    }

    public void setBallTouchListener(BallTouchListener listener) {
        this.touchListener = listener;
    }

    public int getCurrentStatus() {
        return status;
    }

    /**
     * Aligns ballView to the parent's right for STATUS_RIGHT and to its left for any other value;
     * ballView's layout params must be RelativeLayout.LayoutParams or the cast throws.
     */
    public void setCurrentStatus(int status) {
        this.status = status;
        RelativeLayout.LayoutParams ballParams = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
        ballParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ballParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

        if (status == STATUS_RIGHT) {
            ballParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ballView.setLayoutParams(ballParams);
        } else {
            ballParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ballView.setLayoutParams(ballParams);
        }
    }

    /**
     * Both axes must stay within the system touch slop: with a slop of 8 px, a drift of 5 px
     * across and 3 px down is a tap, while 9 px across is a drag.
     */
    public final boolean isTapGesture() {
        int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        return Math.abs(downRawX - lastRawX) <= touchSlop &&
                Math.abs(downRawY - lastRawY) <= touchSlop;
    }

    public final void notifyBallClicked() {
        // ACTION_DOWN already clears docked through showFromEdge, so this only drops a click if
        // the ball docks again between press and release.
        if (!docked) {
            if (clickListener != null) {
                clickListener.onBallClick();
            }
        }
    }

    /**
     * 贴边动画：根据浮球中心点在屏幕左/右一半吸附到左/右边
     */
    public final void snapToEdge() {
        // Picks a side by comparing the gap on the left (the view's x) with the gap on the right:
        // on a 1080 px screen a 100 px ball at x 300 has 680 px to its right, so it goes to x 0
        // and status becomes STATUS_RIGHT.
        float currentX = getX();
        float currentY = getY();

        float rightEdgeDistance = screenWidth - currentX - getWidth();
        int buffer = DensityUtil.dp(50);

        int screenHeightPx = screenHeight;
        int bottomLimit = screenHeightPx - getHeight() - buffer;
        float newX, newY;

        RelativeLayout.LayoutParams ballParams = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
        ballParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ballParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Portrait and landscape take the same steps, and y is kept unchanged.
        if (ScreenUtils.isPortrait()) {
                if (currentX < rightEdgeDistance) {
                    newX = 0;
                    newY = currentY;
                    moveAnimator.start(newX, newY);
                    ballParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ballView.setLayoutParams(ballParams);
                    status = STATUS_RIGHT;
                } else {
                    newX = screenWidth - getWidth();
                    newY = currentY;
                    moveAnimator.start(newX, newY);
                    ballParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    ballView.setLayoutParams(ballParams);
                    status = STATUS_LEFT;
                }
        } else {

                if (currentX < rightEdgeDistance) {
                    newX = 0;
                    newY = currentY;
                    moveAnimator.start(newX, newY);
                    ballParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ballView.setLayoutParams(ballParams);
                    status = STATUS_RIGHT;
                } else {
                    newX = screenWidth - getWidth();
                    newY = currentY;
                    moveAnimator.start(newX, newY);
                    ballParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    ballView.setLayoutParams(ballParams);
                    status = STATUS_LEFT;
                }

        }

    }

    /**
     * 触发贴边动画
     */
    public void reposition() {
        snapToEdge();
    }

    /**
     * idleTimer is null after release; until then each call restarts the 2000 ms countdown.
     */
    public void startIdleTimer() {
        if (idleTimer != null) {
            idleTimer.start();
        }
    }

    /**
     * Called at init and on every ACTION_DOWN, so drag limits follow the current screen size.
     */
    public final void updateScreenSize() {
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);
    }

    public void setContentVisible(boolean visible) {
        if (visible) {
            ballView.setVisibility(VISIBLE);
        } else {
            ballView.setVisibility(GONE);
        }
    }


    /**
     * 记录触摸开始点
     */
    public final void recordTouchStart(MotionEvent event) {
        // touchOffsetX and touchOffsetY hold the raw touch point at press, not a distance; dragTo
        // subtracts them from later raw points.
        startX = getX();
        startY = getY();
        touchOffsetX = event.getRawX();
        touchOffsetY = event.getRawY();
    }

    /**
     * 显示浮球（根据贴边方向 + 状态同步中心处理）
     */
    public final void showFromEdge() {
        // A ball that is not docked is already fully shown, so nothing moves.
        if (!docked) return;

        // 使用 View.getHeight() 获取视觉上的高度，而不是 LayoutParams 的高度
        float visibleWidth = 0;
        float visibleHeight = 0;

        // Each case undoes the half-size shift hideToEdge applied for the same status; STATUS_NONE
        // moves nothing but still restores opacity.
        switch (status) {
            case STATUS_RIGHT:
                visibleWidth = getWidth() / 2;

                translateBy(visibleWidth, 0);
                break;
            case STATUS_LEFT:
                visibleWidth = getWidth() / 2;

                translateBy(-visibleWidth, 0); // 向左滑出
                break;
            case STATUS_TOP:
                visibleHeight = getHeight() / 2;

                translateBy(0, visibleHeight);
                break;
            case STATUS_BOTTOM:
                visibleHeight = getHeight() / 2;
                translateBy(0, -visibleHeight);//向上滑出
                break;
        }
        setAlpha(1);

        docked = false;
    }

    /**
     * 拖动逻辑（边界处理）
     */
    public final void dragTo(MotionEvent event) {
        // Start position plus the finger's travel since press: start x 100, press at raw 300, now
        // at raw 350 gives 150.
        float newX = startX + event.getRawX() - touchOffsetX;
        float newY = startY + event.getRawY() - touchOffsetY;

        // 边界限制
        newX = newX > 0 ? newX : 0;
        // Clamps x to 0 through screenWidth minus the view width, and y likewise below, so the
        // view is not dragged off screen.
        newX = newX > screenWidth - getWidth() ? screenWidth - getWidth() : newX;

        newY = newY > 0 ? newY : 0;
        newY = newY > screenHeight - getHeight() - DensityUtil.dp(0) ?
                screenHeight - getHeight() - DensityUtil.dp(0) : newY;

        setX(newX);
        setY(newY);
    }


    /**
     * 隐藏浮球（贴边 + 偏移后 + 半透明）
     */
    public final void hideToEdge() {

        // Integer halves of the view size are how far the ball is pushed past the edge; this
        // method changes position and alpha only and does not set docked.
        int visibleY = getHeight() / 2;
        int visibleX = getWidth() / 2;
        switch (status) {
            case STATUS_RIGHT:
                // Absolute placement half past the left edge, offset by the left inset so a
                // cut-out or bar does not hide more of it.
                setX(-visibleX + ScreenUtil.getLeftInset(activity));
                setY(getY());
                break;
            case STATUS_LEFT:
                // Relative shift right by half the width, less the right inset, from where
                // snapToEdge left the ball.
                translateBy(visibleX - ScreenUtil.getRightInset(activity), 0);
                break;
            case STATUS_TOP:
                translateBy(0, -visibleY);
                break;
            case STATUS_BOTTOM:
                translateBy(0, visibleY);
                break;
            default:
                setX(-visibleX + ScreenUtil.getLeftInset(activity));
                setY(getY());
                break;
        }

        setAlpha(0.5f);
    }


    /**
     * 平移浮球
     */
    public final void translateBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);

    }

    /**
     * 平移浮球
     */
    private static void moveBallBy(FloatingBallView ball, float dx, float dy) {
        ball.translateBy(dx, dy);
    }

    /**
     * 浮球贴边动画
     */
    public class MoveAnimator implements Runnable {
        /**
         * Bound to the main looper, so run and its view calls happen on the UI thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        public float targetX, targetY;
        public long startTime;

        public void start(float x, float y) {
            this.targetX = x;
            this.targetY = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }

            // Each step moves a fraction of the remaining gap equal to elapsed time over one
            // second: at 500 ms with x 100 and target 0 the ball moves 50 px to x 50; at 1000 ms
            // progress is 1 and it lands exactly on the target.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / 1000f);
            float deltaX = (targetX - getX()) * progress;
            float deltaY = (targetY - getY()) * progress;

            moveBallBy(FloatingBallView.this, deltaX, deltaY);

            // Reposts without delay until time runs out, and only then requests docking; a
            // detached root stops the loop without docking.
            if (progress < 1) {
                handler.post(this);
            } else {
                dockRunnable.schedule();
            }
        }

        public final void stopCallbacks() {
            handler.removeCallbacks(this);
        }

        /**
         * Unlike stopCallbacks this drops the handler, so the animator cannot post again
         * afterwards.
         */
        public final void cancel() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    /**
     * 隐藏任务
     * 注意会做一些事件校验，而不是直接执行
     */
    public class DockRunnable implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Docking happens once: docked is set before hideToEdge, and a later run while still
            // docked does nothing, so the ball is not pushed twice.
            if (!isDocked(FloatingBallView.this)) {
                setDocked(FloatingBallView.this, true);
                hideFromTimer(FloatingBallView.this);
            }
        }

        public void schedule() {
            handler.post(this);
        }

        public final void cancel() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    /**
     * 设置贴边状态
     */
    private static boolean setDocked(FloatingBallView fb, boolean value) {
        fb.docked = value;
        return value;
    }

    /**
     * 贴边动画
     */
    private static void hideFromTimer(FloatingBallView fb) {
        fb.hideToEdge();
    }

    /**
     * 获取贴边状态
     */
    private static boolean isDocked(FloatingBallView fb) {
        return fb.docked;
    }


    /**
     * 资源释放
     */
    public void release() {
        // Removes pending slide and dock posts, then nulls the helpers; onTouchEvent and
        // snapToEdge use moveAnimator without a null check, so release belongs at the end of the
        // view's use.
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }

        if (dockRunnable != null) {
            dockRunnable.cancel();
            dockRunnable = null;
        }
        activity = null;
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }
}
