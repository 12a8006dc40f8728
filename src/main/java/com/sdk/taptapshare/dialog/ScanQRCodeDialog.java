/*
 * Full-screen dialog showing the saved VIP QR image. processLogic starts ImageDownloadTask on the
 * VipQrCode url, which fills ivCode. A long press on the image saves its current drawing to the
 * gallery, and the close icon dismisses the dialog. All lookups resolve ids by name against the
 * activity.
 */
package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qc.qcsmallsdk.utils.SharedPreferenceUtil;
import com.sdk.taptapshare.utils.ImageDownloadTask;
import com.sdk.taptapshare.utils.ResourceUtil;

public class ScanQRCodeDialog extends BaseDialog {
	private ImageView ivCode;
	private ImageView ivClose;
	private Activity mActivity;

	public ScanQRCodeDialog(Activity activity) {
		// true selects BaseDialog's full-screen sizing.
		super(activity, true);
		this.mActivity = activity;
	}

	@Override
	protected void findViewById() {
		ivCode = findViewById(ResourceUtil.getId(mActivity, "iv_qrcode"));
		ivClose = findViewById(ResourceUtil.getId(mActivity, "iv_close"));
	}

	@Override
	protected void processLogic() {
		String url = (String) SharedPreferenceUtil
				.getPreference(mActivity, "VipQrCode", "");
		// With no saved url the image keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(url)) {
			ImageDownloadTask task = new ImageDownloadTask(ivCode);
			task.execute(url);
		}
	}

	@Override
	protected void setListener() {
		ivCode.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no click follows it.
				saveImageToGallery();
				return true;
			}
		});

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("scan_qr_code");
	}

	/**
	 * 长按ImageView保存图片
	 */
	private void saveImageToGallery() {
		// Measures with unspecified specs and builds the drawing cache, so a bitmap of the view's
		// current content can be read.
		ivCode.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		);
		ivCode.buildDrawingCache();
		Bitmap bitmap = ivCode.getDrawingCache();
		// 保存到相册
		String savedImageURL = MediaStore.Images.Media.insertImage(
				mActivity.getContentResolver(), bitmap, "Image_" + System.currentTimeMillis(), "Image save from sdk");
		// insertImage returns the new entry's uri string, or null when the insert fails, and that
		// picks the toast; the title uses the current millis, so each save gets a new name.
		if (savedImageURL != null) {
			Toast.makeText(mActivity, "保存成功!", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mActivity, "保存失败，请手动截图保存！", Toast.LENGTH_LONG).show();
		}
	}
}
