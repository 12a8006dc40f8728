/*
 * Base for dialogs whose style, layout and views are looked up by resource name through
 * ResourceUtil. Constructors choose the style (default "masterDialog") and the sizing options.
 * onCreate removes the title, runs the subclass hooks loadLayout, findViewById, processLogic and
 * setListener in that order, and then sizes and positions the window from the stored options.
 * Subclasses also act as the click listener for their own views.
 */
package com.jalmezo.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmezo.master.utils.LRCommonUtil;
import com.jalmezo.master.utils.ResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private int gravity_direction = Gravity.CENTER;// 显示方向
	/**
	 * Zero, the default, keeps the style's own window size. Any other value scales the size that
	 * onCreate computes.
	 */
	private float mScale;// 高度比例
	/**
	 * Used only in landscape, as a fraction of the screen width that replaces the default half
	 * width.
	 */
	private float mWidthScale;
	private boolean mMatchParent;// 是否填充满屏幕

	public BaseDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "masterDialog"));
		mContext = context;

	}

	public BaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "masterDialog"));
		mScale = scale;
		mContext = context;
	}

	public BaseDialog(Context context, float scale, float widthScale) {
		super(context, ResourceUtil.getStyleId(context, "masterDialog"));
		mScale = scale;
		mWidthScale = widthScale;
		mContext = context;
	}

	public BaseDialog(Context context, float scale, int gravity) {// 设置高度额和显示位置
		super(context, ResourceUtil.getStyleId(context, "masterDialog"));
		mScale = scale;
		gravity_direction = gravity;
		mContext = context;
	}

	public BaseDialog(Context context, float scale, String styleId) {// 设置style文件
		super(context, ResourceUtil.getStyleId(context, styleId));
		mScale = scale;
		mContext = context;

	}

	public BaseDialog(Context context, boolean matchParent) {// 设置是否弹框是否充满屏幕
		super(context, ResourceUtil.getStyleId(context, "masterDialog"));
		mMatchParent = matchParent;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before loadLayout sets the content view inside initView, because window
		// features cannot be requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();
		Window dialogWindow = getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// dialog的默认底色是白色，所以这里需要设置一个透明的底色
		WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
		// Full-screen mode ignores both scale values and the screen tiers.
		if (mMatchParent) {// 是否全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			lParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		} else {
			if (mScale != 0) {// 如果没设置高度则使用默认值
				if (LRCommonUtil.getScreenDirection(mContext) == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
					// 获取屏幕分辨率宽度
					int width = LRCommonUtil.getScreenWidth(mContext);
					// Portrait tiers: with mScale 1 on a 720-pixel-wide screen, the width is 420dp
					// converted to pixels and the height is that width times 1.0666667, about
					// 448dp. Below 480 pixels, the width is nine tenths of the width metric.
					if (width >= 720) {// 720屏幕
						lParams.width = LRCommonUtil.dip2px(mContext, mScale * 420);// 设置宽度
					} else if (width >= 480) {// 480屏幕
						lParams.width = LRCommonUtil.dip2px(mContext, mScale * 380);// 设置宽度
					} else {
						lParams.width = 9 * LRCommonUtil.getWidthMetrics(mContext) / 10;// 设置宽度
					}
					lParams.height = (int) (lParams.width * 1.0666667f * mScale);// 设置高度
				} else {// 横屏
					// 获取屏幕分辨率高度
					int height = LRCommonUtil.getScreenHeight(mContext);
					if (height >= 720) {// 720屏幕
						lParams.height = LRCommonUtil.dip2px(mContext, mScale * 420);// 设置高度
					} else if (height >= 480) {// 480屏幕
						lParams.height = LRCommonUtil.dip2px(mContext, mScale * 380);// 设置高度
					} else {
						lParams.height = (int) (0.88f * LRCommonUtil.getHeightMetrics(mContext) * mScale);// 设置高度
					}
					// Landscape width defaults to half the width metric, so 1920 gives 960, or
					// 1152 when mWidthScale is 0.6.
					lParams.width = 8 * LRCommonUtil.getWidthMetrics(mContext) / 16;

					if (mWidthScale != 0) {
						lParams.width = (int) (LRCommonUtil.getWidthMetrics(mContext) * mWidthScale);
					}
				}
			}
		}
		lParams.gravity = gravity_direction;
		dialogWindow.setAttributes(lParams);
		// Touches outside the window do not dismiss the dialog.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		// The order is fixed: views can be found only after loadLayout, and listeners are attached
		// after processLogic fills the views.
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}

	/**
	 * 加载布局文件
	 */
	protected abstract void loadLayout();

	/**
	 * @param layoutResID
	 *            设置布局文件 内部实现调用系统的api 但是要更具资源名字获取id
	 */
	public void setContentView(String layoutResID) {
		super.setContentView(ResourceUtil.getLayoutId(mContext, layoutResID));
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * @param resID
	 * @return findViewById方法 内部实现调用系统api findViewById 但是要更具资源名字获取id
	 */
	public View findViewById(String resID) {
		return super.findViewById(ResourceUtil.getId(mContext, resID));
	}

	/**
	 * 查找控件
	 */
	protected abstract void findViewById();

	/**
	 * 处理业务逻辑
	 */
	protected abstract void processLogic();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();
}
