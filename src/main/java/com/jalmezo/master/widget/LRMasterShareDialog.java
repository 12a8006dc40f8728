/*
 * Shows a share dialog with three icon views; tapping the wx icon shares a fixed text through
 * ShareUtils under the "WX" key.
 */
package com.jalmezo.master.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.ShareUtils;

public class LRMasterShareDialog extends BaseDialog {
	private Context mContext;
	private ImageView wx,pyq,qq;

	public LRMasterShareDialog(Context context) {
		super(context, 1.0f);
		mContext = context;
	}

	@Override
	protected void findViewById() {
		wx = (ImageView) findViewById(ResourceUtil.getId(mContext, "img_wx"));
		pyq = (ImageView) findViewById(ResourceUtil.getId(mContext, "img_pyq"));
		qq = (ImageView) findViewById(ResourceUtil.getId(mContext, "img_qq"));
		// The click listener is attached here instead of in setListener, which is empty, so it
		// depends on the views found just above.
		wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils.shareText(mContext,"WX" , "测试风向功能呢");
			}
		});
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void loadLayout() {
		// 加载布局文件
		setContentView(ResourceUtil.getLayoutId(mContext, "com_jy_share"));
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View view) {

	}
}
