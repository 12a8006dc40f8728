/*
 * Shows a draggable image button in its own window above the app and snaps it to the left or right
 * screen edge when released. getInstance keeps one instance per Context and replaces it whenever a
 * different Context is passed. createFloatView must run first: it adds the window in a hidden
 * state, and until then showFloat, hideFloat and removeFloat do nothing. Touches on the image go
 * through onTouch, which moves the window once a press has produced ten move events, and then to a
 * GestureDetector; clicks are forwarded to the listener given to createFloatView. Window x and y
 * are offsets from the screen centre, because the gravity is CENTER.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatView implements View.OnTouchListener {
    private ImageView mSprite;
    private WindowManager windowManager;
    /**
     * viewWidth and viewHeight start at 87 but createFloatView overwrites them with 58dp converted
     * to pixels. width and height hold the display size in pixels.
     */
    private int width, height, viewWidth = 87, viewHeight = 87, statusBarHeight = 0;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Static, so the Context last passed to getInstance is kept; getInstance compares it by
     * reference, not by equals.
     */
    private static Context mContext;
    private static FloatView floatView;
    private static Object[] objs = {};
    private LinearLayout view = null;
    private GestureDetector gestureDetector;
    private boolean isMoveFloat = false;
    private View.OnClickListener onClickListener;

    private FloatView(Context context) {
        mContext = context;
    }

    public static FloatView getInstance(Context context) {
        // A new instance is built whenever the Context differs by reference. A window added by the
        // previous instance is left as it was.
        if (floatView == null || mContext != context) {
            synchronized (objs) {
                floatView = new FloatView(context);
            }
        }
        return floatView;
    }
    public void showFloat(){
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public void hideFloat(){
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }
    
    /**
     * Setting view to null lets a later createFloatView build and add a fresh window.
     */
    public void removeFloat(){
        if(view != null){
            view.setVisibility(View.GONE);
            windowManager.removeView(view);
            view = null;
        }
    }

    public void createFloatView(View.OnClickListener onClickListener) { 
        // The listener is stored before the early return, so calling again on an existing float
        // just swaps the click handler.
        this.onClickListener = onClickListener;
        if (view != null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取当前运行的activity包名
        String pkg = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        // Returns with nothing created when the top activity belongs to another package, so the
        // float only appears over this app's own screens.
        if (mContext != null && !TextUtils.isEmpty(pkg) && !pkg.equals(mContext.getPackageName())) {
            return;
        }

        viewWidth = DisplayUtil.dip2px(mContext.getApplicationContext(),58);
        viewHeight = DisplayUtil.dip2px(mContext.getApplicationContext(),58);
        statusBarHeight = DisplayUtil.getStatusBarHeight(mContext.getApplicationContext());
        // 窗口管理者
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // 窗口的宽和高
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // 窗口的布局样式
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, viewHeight,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        // 设置窗口初始停靠位置.
        layoutParams.gravity = Gravity.CENTER;
        // With CENTER gravity, x = width pushes the window right from the centre, and y =
        // -height/3 raises it by a third of the screen height. For example, a 1080x1920 display
        // gives x 1080 and y -640.
        layoutParams.x = width;
        layoutParams.y = -height / 3;
        gestureDetector = new GestureDetector(mContext, new GestureListener());
        view = new LinearLayout(mContext);
        LinearLayout.LayoutParams viewParams=new 	LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(viewParams);
        mSprite = new ImageView(mContext);
        mSprite.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45))); 
        mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext,"master_float.png"));//图片源可以自己修改

        view.addView(mSprite);
        mSprite.setOnTouchListener(this);
        mSprite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(FloatView.this.onClickListener != null){
					FloatView.this.onClickListener.onClick(v);
				}
			}
		});
        // The window is added once and starts as GONE, so showFloat is needed to make it visible.
        // Otherwise view is reset to null so that a later call can try again.
        if (mContext != null && view != null && view.getParent() == null) {
            windowManager.addView(view, layoutParams);
            view.setVisibility(View.GONE);
        }else{
            view = null;
        }
        
    }

    /**
     * The raw screen position of the latest touch, and the touch offset inside the image recorded
     * at ACTION_DOWN. updatePosition combines the two.
     */
    private float rawX;
    private float rawY;
    private float x;
    private float y;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        // Only mSprite has this listener, and it is never given an id, so both sides hold the same
        // default id.
        if (v.getId() == mSprite.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    count = 0;
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:// 按住移动
                    // Dragging starts only from the tenth move event after a press, so small
                    // jitter during a tap does not move the window. count is reset on each
                    // ACTION_DOWN.
                    if (++count >= 10) {
                        isMoveFloat = true;
                        updatePosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:// 松开
                    // The snap runs on every release, including a plain tap.
                    autoMove();
                    if (isMoveFloat) {// 拖动后松开不算点击
                        // Changing the action to CANCEL before the gesture detector sees this
                        // event makes the release count as aborted, so a drag does not also
                        // register as a tap.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    isMoveFloat = false;
                    break;
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    int count = 0;

    /**
     * 作用：移动float按钮的位置
     */
    private void updatePosition() {
        // Converts the touch point into a centre-based offset: raw position minus half the screen,
        // minus the grab offset, plus half the view. For example, width 1080, rawX 900, x 20 and
        // viewWidth 174 give 900-540-20+87 = 427. The y formula also subtracts half the status bar
        // height.
        layoutParams.x = (int) rawX - width / 2 - (int) x + viewWidth / 2;
        layoutParams.y = (int) rawY - height / 2 - (int) y + viewHeight / 2 - statusBarHeight / 2;
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * 作用：松开后自动贴到屏幕边缘。
     */
    private void autoMove() {
        // Any x at or left of the centre snaps to -width/2, and anything right of it snaps to
        // +width/2. For example, x 427 on a 1080-wide display becomes 540.
        if (layoutParams.x <= 0) {
            layoutParams.x = -width / 2;
            windowManager.updateViewLayout(view, layoutParams);
        } else if (layoutParams.x > 0) {
            layoutParams.x = width / 2;
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    /**
     * Every override only calls the superclass, so the detector adds no behaviour of its own
     * beyond the default listener.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }



        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

    }
}
