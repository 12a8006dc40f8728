/*
 * Base class for the SDK's dialogs. onCreate drops the title bar and runs the subclass hooks
 * loadLayout, findViewById, processLogic and setListener, in that order. It then sizes and
 * positions the window. The size is chosen once, from three cases: full screen when built with
 * matchParent, a size worked out from orientation and screen size when mScale is nonzero, or the
 * theme's own size otherwise. The String overloads let subclasses look up layouts and views by
 * resource name through ResourceUtil.
 */
package com.sdk.taptapshare.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.taptapshare.utils.CommonUtil;
import com.sdk.taptapshare.utils.ResourceUtil;

public abstract class BaseDialog extends Dialog {
	/**
	 * 是否填充父窗口
	 */
	private boolean mMatchParent = false;
	/**
	 * Zero, the default when a constructor takes no scale, skips the scaled sizing in onCreate.
	 */
	private float mScale;
	private int gravity_direction = Gravity.CENTER;
	/**
	 * Unboxed in onCreate's landscape branch, so it must not be null there; true gives a width of
	 * 10/16 of the screen instead of 10/18.
	 */
	private Boolean mIsNew = false;

	public BaseDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "CustomDialogStyle"));
	}

	public BaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "CustomDialogStyle"));
		this.mScale = scale;
	}

	public BaseDialog(Context context, float scale, int gravity_direction) {
		super(context, ResourceUtil.getStyleId(context, "CustomDialogStyle"));
		this.mScale = scale;
		this.gravity_direction = gravity_direction;
	}

	/**
	 * Uses the notice theme. The given scale applies only in landscape, and portrait always uses
	 * 1.4. Any other orientation value leaves mScale at 0, so onCreate sets no scaled size.
	 */
	public BaseDialog(Context context, float scale, Boolean isNew) {
		super(context, ResourceUtil.getStyleId(context, "NoticeDialogStyle"));
		this.mIsNew = isNew;
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.mScale = scale;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.mScale = 1.4F;
		}

	}

	public BaseDialog(Context context, float scale, String id_theme) {
		super(context, ResourceUtil.getStyleId(context, id_theme));
		this.mScale = scale;
	}

	public BaseDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "CustomDialogStyle"));
		this.mMatchParent = matchParent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set, and initView below sets the content; Android
		// rejects window features requested after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The subclass hooks run here, during the first show, so any field they read must be set
		// before show() is called.
		initView();
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = window.getAttributes();
		// This resets cancelability for every subclass, so a subclass that wants another value
		// must set it after super.onCreate.
		setCancelable(false);
		// 是否满屏显示
		if (mMatchParent) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			params.width = CommonUtil.getWidthMetrics(getContext());
			params.height = CommonUtil.getHeightMetrics(getContext());
		} else if (mScale != 0) {
			// In portrait the width comes from the screen-width bucket and the height is derived
			// from it. Example: width 1080 and mScale 0.9 give width = dip2px(378) and height ≈
			// width × 0.96.
			int screenDirection = CommonUtil.getScreenDirection(getContext());
			if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
				int screenWidth = CommonUtil.getScreenWidth(getContext());
				if (screenWidth >= 720) {
					params.width = CommonUtil.dip2px(getContext(),
							(420 * mScale));
				} else if (screenWidth >= 480) {
					params.width = CommonUtil.dip2px(getContext(),
							(380 * mScale));
				} else {
					// Below 480 the width ignores mScale, but the height below still multiplies by
					// it.
					params.width = 9 * CommonUtil.getWidthMetrics(getContext()) / 10;
				}

				params.height = (int) (params.width * 1.0666667F * mScale);
			} else {
				// In landscape the height comes from the screen-height bucket and the width is a
				// fixed share of the width metrics. Example: width 1920 gives 10*1920/18 = 1066
				// after integer division, or 1200 when mIsNew.
				int screenHeight = CommonUtil.getScreenHeight(getContext());
				if (screenHeight >= 720) {
					params.height = CommonUtil.dip2px(getContext(),
							(420 * mScale));
				} else if (screenHeight >= 480) {
					params.height = CommonUtil.dip2px(getContext(),
							(380 * mScale));
				} else {
					params.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88F * mScale);
				}
				if (mIsNew) {
					params.width = 10 * CommonUtil.getWidthMetrics(getContext()) / 16;
				} else {
					params.width = 10 * CommonUtil.getWidthMetrics(getContext()) / 18;
				}
			}
		}
		// Gravity is applied in all three cases, including when no size was set.
		params.gravity = gravity_direction;
		window.setAttributes(params);
		// 设置点击对话框之外可取消
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Order matters: the layout must exist before views are looked up, and the views must
		// exist before logic and listeners use them.
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}

	/**
	 * loadLayout
	 * <p>
	 * 加载布局
	 */
	protected abstract void loadLayout();

	/**
	 * Resolves the layout id by name through ResourceUtil against the dialog's context, then sets
	 * it as content.
	 */
	public void setContentView(String layoutResID) {
		super.setContentView(ResourceUtil.getLayoutId(getContext(),
				layoutResID));
	}

	/**
	 * findViewById
	 * <p>
	 * 初始化界面控件
	 */
	protected abstract void findViewById();

	/**
	 * processLogic
	 * <p>
	 * 处理业务逻辑
	 */
	protected abstract void processLogic();

	/**
	 * setListener
	 * <p>
	 * 设置监听器
	 */
	protected abstract void setListener();

	/**
	 * Resolves the id by name and returns whatever the platform lookup finds for that id.
	 */
	public View findViewById(String resID) {
		return super.findViewById(ResourceUtil.getId(getContext(),
				resID));
	}
}
