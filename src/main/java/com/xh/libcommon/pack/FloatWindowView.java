/*
 * Drives a draggable floating button in an application panel window. showInWindow adds it at the
 * left edge. Touch coordinates held in the public fields feed updatePosition and isOnRightSide,
 * while snapToEdge, hideToEdge and restoreToEdge move it sideways by changing layoutParams.x and
 * calling updateViewLayout. Two seconds after startHideTimer, hideTimer calls hideToEdge, which
 * leaves the view half off-screen at half opacity. addViewToWindow and addViewAtBottom place extra
 * views in their own panel windows. showInWindow must run before any move method, since each of
 * them dereferences layoutParams.
 */
package com.xh.libcommon.pack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatWindowView extends FrameLayout {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    // 触摸状态管理
    public float downRawX, downRawY;     // 按下时的原始坐标（相对于屏幕）
    /**
     * The caller must fill these and downRawX/downRawY before updatePosition or addViewToWindow
     * run. Those methods place the top-left at the raw point minus the offset: raw (500, 900) with
     * offset (30, 40) gives (470, 860).
     */
    public float touchOffsetX, touchOffsetY; // 按下位置相对于View左上角的偏移
    public boolean isDragging = false;   // 是否正在拖拽
    public int touchSlop = 0;           // 触摸滑动阈值

    // 布局参数
    public int lastX, lastY;
    public int viewWidth, viewHeight;   // View的宽高
    /**
     * Read once in the constructor from display metrics, so later rotation or size changes do not
     * reach the edge targets or clamps.
     */
    public int screenWidth, screenHeight;

    // 隐藏定时器
    public CountDownTimer hideTimer = new CountDownTimer(DELAY_HIDE_TIME, 1000L) {
        @Override
        public void onFinish() {
            // Fires once, DELAY_HIDE_TIME after start; the one-second ticks do nothing.
            hideToEdge();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    private static final long DELAY_HIDE_TIME = 2000; // 2秒

    public FloatWindowView(Context context) {
        this(context, null);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Every window operation in the class goes through the manager obtained here.
        windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Caches the size from the first layout with a nonzero width. Later size changes are not
        // picked up, and until that layout the edge math uses zero.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    /**
     * 初始化浮动窗口
     */
    public void showInWindow() {
        // 配置窗口参数
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, // 应用面板窗口类型
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | // 不获取焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);

        // 使用x、y坐标布局
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;  // 距离左侧0像素
        // Starts 40% down the screen, e.g. y = 800 on a display 2000 pixels high.
        layoutParams.y = (int) (screenHeight * 0.4);  // 垂直居中偏移

        // 添加到窗口
        windowManager.addView(FloatWindowView.this, layoutParams);
    }

    /**
     * 吸附到最近的屏幕边缘
     */
    public final void snapToEdge() {
        int targetX;
        // Example with screenWidth 1080 and viewWidth 120: x = 600 is past the 540 midpoint and
        // animates to 960, while x = 300 animates to 0.
        int currentX = layoutParams.x;

        // 判断吸附到左侧还是右侧
        if (currentX < screenWidth / 2) {
            targetX = 0;
        } else {
            targetX = screenWidth - viewWidth;
        }

        // 创建动画
        ValueAnimator animator = ValueAnimator.ofInt(currentX, targetX);
        // Each frame writes x back and calls updateViewLayout, so the window slides over 200 ms.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(FloatWindowView.this, layoutParams);
            }
        });
        animator.start();
    }

    /**
     * 定时隐藏组件
     */
    public final void hideToEdge() {
        int currentX = layoutParams.x;
        int targetX;

        if (currentX < screenWidth / 2) {
            // Leaves half the view off-screen: with viewWidth 120 it goes to -60 on the left, or
            // to 1020 on the right of a 1080-pixel screen. Opacity drops at once while the slide
            // runs.
            targetX = -viewWidth / 2;
        } else {
            targetX = screenWidth - viewWidth + viewWidth / 2;
        }

        ValueAnimator animator = ValueAnimator.ofInt(currentX, targetX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(FloatWindowView.this, layoutParams);
            }
        });
        animator.start();
        setAlpha(0.5f);
    }

    /**
     * 启动定时隐藏
     */
    public void startHideTimer() {
        if (hideTimer != null) {
            hideTimer.start();
        }
    }

    /**
     * 恢复组件到屏幕边缘
     */
    public final void restoreToEdge() {
        // A hidden view at -60 or 1020 stays on the side of the midpoint it came from. So it jumps
        // back to 0 or to screenWidth - viewWidth, without animation and at full opacity.
        if (layoutParams.x < screenWidth / 2) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = screenWidth - viewWidth;
        }
        setAlpha(1f);
        windowManager.updateViewLayout(this, layoutParams);
    }


    // 更新位置方法
    public final void updatePosition(boolean snap) {
        int x = (int) (downRawX - touchOffsetX);
        int y = (int) (downRawY - touchOffsetY);

        // 边缘吸附
        if (snap) {
            // The side comes from the raw touch X, not the computed x, so the snap follows where
            // the finger is.
            if (isOnRightSide()) {
                x = screenWidth - viewWidth;
            } else {
                x = 0;
            }
        }
        // 屏幕边界检查
        y = (y < 0) ? 0 : y;
        // Keeps the view fully on screen vertically: with screenHeight 2000 and viewHeight 150, y
        // = -20 becomes 0 and y = 1900 becomes 1850. x is bounded only when snap is true.
        y = (y > screenHeight - viewHeight) ? screenHeight - viewHeight : y;

        // 更新参数
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void addViewToWindow(View view) {
        // 配置窗口参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, // 应用面板窗口类型
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | // 不获取焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);

        // 根据所在侧设置窗口位置
        boolean isRight = isOnRightSide();
        if (isRight) {
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            // With RIGHT gravity, x counts inward from the right edge, so the added view sits 55
            // dp from that edge; on the left it touches the edge.
            params.x = DensityUtil.dpToPx(55);
        } else {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = DensityUtil.dpToPx(0);
        }

        int y = (int) (downRawY - touchOffsetY);
        // 屏幕边界检查
        y = (y < 0) ? 0 : y;
        // The lower bound uses the button's own height, not the added view's.
        y = (y > screenHeight - viewHeight) ? screenHeight - viewHeight : y;
        params.y = y;

        // 添加到窗口
        windowManager.addView(view, params);
    }

    public void removeViewFromWindow(View view) {
        windowManager.removeView(view);
    }

    /**
     * 检查是否靠近右侧
     */
    public boolean isOnRightSide() {
        // Strictly greater than half, so a touch exactly at the midpoint counts as the left side.
        return downRawX > screenWidth / 2;
    }

    public void addViewAtBottom(View view) {
        // No x or y offset is set, so the view sits centered against the bottom edge.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, // 应用面板窗口类型
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | // 不获取焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);

        // 设置初始窗口位置（底部）
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // 添加到窗口
        windowManager.addView(view, params);
    }
}
