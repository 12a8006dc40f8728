/*
 * Shows a consent dialog that cannot be cancelled, listing the user agreement, privacy policy and
 * children's privacy guide as tappable links and explaining the storage and phone permissions.
 * Each link opens an LRMasterShowPrivacyDialog with type 1, 2 or 3, and that dialog picks the
 * matching URL. Agreeing dismisses the dialog and saves the lr_agree_protocol flag; refusing ends
 * the whole process.
 */
package com.jalmezo.master.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.SharedPreferenceUtil;

public class LRMasterPrivateDialog extends BaseDialog {
	private Activity mContext;

	private Button btn_refuse, btn_agree;
	private TextView contentTv;

	public LRMasterPrivateDialog(Activity context) {
		super(context, 0.9f);
		mContext = context;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getContext(), "btn_refuse")) {
			// Refusal terminates the app process instead of just closing the dialog.
			System.exit(0);
		} else if (view.getId() == ResourceUtil.getId(getContext(), "btn_agree")) {
			// On the same click, agreement is recorded as true under lr_agree_protocol in shared
			// preferences.
			dismiss();
			//记录同意了用户协议
			SharedPreferenceUtil.savePreference(getContext(), "lr_agree_protocol", true);
		}
	}

	@Override
	protected void findViewById() {
		btn_refuse = (Button) findViewById("btn_refuse");
		btn_agree = (Button) findViewById("btn_agree");
		contentTv = (TextView) findViewById("tv_guide_content");
	}

	@Override
	protected void setListener() {
		btn_agree.setOnClickListener(this);
		btn_refuse.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		// 加载布局文件
		setContentView(ResourceUtil.getLayoutId(mContext, "lr_guide_dialog"));
	}

	@Override
	protected void processLogic() {
		// With back presses and outside taps disabled, the two buttons are the only way to leave
		// the dialog.
		setCancelable(false);
		// This movement method is replaced at the end of processLogic. LinkMovementMethod extends
		// ScrollingMovementMethod, so the text still scrolls and also gets link clicks.
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentTv.setText("请您审慎阅读:\n");
		SpannableString clickableAgreement = new SpannableString("《用户协议》");
		// The span covers the whole bracketed title, from 0 to its length, and EXCLUSIVE_EXCLUSIVE
		// stops text added next to it from joining the link.
		clickableAgreement.setSpan( new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//用户协议
				new LRMasterShowPrivacyDialog(mContext).show(1);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Calling super first keeps the default link styling, such as the underline, and
				// then only the colour is replaced.
				ds.setColor( Color.parseColor("#7C72ED")); // 这里设置超链接文字颜色
			}

		}, 0, clickableAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		contentTv.append(clickableAgreement);
		contentTv.append("、");
		SpannableString clickablePrivate = new SpannableString("《隐私政策》");
		// Same pattern as the agreement link; type 2 selects the privacy policy URL.
		clickablePrivate.setSpan( new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//隐私政策
				new LRMasterShowPrivacyDialog(mContext).show(2);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor( Color.parseColor("#7C72ED")); // 这里设置超链接文字颜色
			}

		}, 0, clickablePrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		contentTv.append(clickablePrivate);
		contentTv.append("、");
		SpannableString clickableChild = new SpannableString("《儿童隐私政策指引》");
		// Type 3 selects the children's privacy guide URL; like the other links, every tap builds
		// a new dialog instance.
		clickableChild.setSpan( new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//儿童隐私保护指引
				new LRMasterShowPrivacyDialog(mContext).show(3);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor( Color.parseColor("#7C72ED")); // 这里设置超链接文字颜色
			}

		}, 0, clickableChild.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		contentTv.append(clickableChild);
		contentTv.append(" 条款，如您已了解各条款，请点击\"同意\"开始接受我们提供的服务。");
		contentTv.append("为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择允许或拒绝权限，如果拒绝可能会导致部分游戏体验异常。权限和信息包括:\n");
		contentTv.append("存储权限:账号的自动截图、图片的缓存。为了读写设备上的照片及文件，需要获取应用程序对游戏资源及相关文件的缓存与使用。\n");
		contentTv.append("电话权限:读取设备标识用于保护账号安全。为了获取手机号、IMEI、IMSI，需要读取通话状态和移动网络信息，以判断用户是否正在使用，提高安全性和更好的便利服务。\n");
		contentTv.append("上述权限均不会默认或强制开启收集信息。");
		// Without a transparent highlight, a tapped link would briefly show a coloured background.
		contentTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
		//开始响应点击事件
		contentTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * These lifecycle and key overrides only delegate to the superclass, so the behaviour comes
	 * from BaseDialog.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
