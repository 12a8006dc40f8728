/*
 * Payment dialog that shows the role name, product name and amount from an LRMasterCpPayInfo and
 * offers two payment-method rows. It passes scale 1.0 to BaseDialog, so the window is sized by the
 * rules there. It fills the BaseDialog hooks: loadLayout sets the layout, findViewById binds views
 * by name and sets fixed labels and icons, processLogic writes the order details, and setListener
 * registers this dialog as click listener. Clicking a row calls web with pay type "6" for rl_wx or
 * "5" for rl_zfb, and web collects the order parameters through getData.
 */
package com.jalmezo.master.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.http.LRMasterHttp;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DevicesUtil;
import com.jalmezo.master.utils.LRChannelUtils;
import com.jalmezo.master.utils.ResourceUtil;

import java.util.HashMap;

public class LRMasterDialog extends BaseDialog {

	private Context mContext;
	private LRMasterCpPayInfo payInfo;
	private String mChannelId;

	public LRMasterDialog(Context context, LRMasterCpPayInfo payInfo,String channelId) {
		super(context, 1.0f);
		mContext = context;
		this.payInfo = payInfo;
		mChannelId = channelId;
	}

	private TextView tvTitle, tvAmount, tvGoodName, tvAccount, tvWx, tvAli;
	private ImageView iv_close;
	private ImageView iv_wx;
	private ImageView iv_zfb;
	private Button btn;
	private RelativeLayout rlWx;
	private RelativeLayout rlZfb;

	/**
	 * Set by web before getData runs, because getData reads this field for the pay_type entry.
	 */
	private String payType;
	private LinearLayout ll;

	@Override
	protected void findViewById() {
		tvAccount = (TextView) findViewById("jy_tv_account");
		tvTitle = (TextView) findViewById("jy_tv_title");
		tvGoodName = (TextView) findViewById("jy_tv_good_name");
		tvAmount = (TextView) findViewById("jy_tv_money");
		iv_close = (ImageView) findViewById("jy_img_close");
		iv_wx = (ImageView) findViewById("iv_wx");
		iv_zfb = (ImageView) findViewById("iv_zfb");
		tvWx = (TextView) findViewById("tv_wx");
		tvAli = (TextView) findViewById("tv_ali");
		btn = (Button) findViewById("jy_btn");
		rlWx = (RelativeLayout) findViewById("rl_wx");
		rlZfb = (RelativeLayout) findViewById("rl_zfb");
		ll = (LinearLayout) findViewById("jy_ly");

		// Runs before processLogic, so the fixed labels and icons are in place before the order
		// details are written.
		setData();
	}

	private void setData() {

		tvTitle.setText("支付界面");
		tvWx.setText("微信支付");
		tvAli.setText("支付宝支付");
		iv_zfb.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "jy_ali_icon"));
		iv_wx.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "jy_wx_icon"));
	}

	@Override
	protected void processLogic() {
		// Each view is null-checked because findViewById may return null. Any exception, such as
		// one from a null user info, is printed and leaves the remaining fields unset.
		try {
			if (payInfo != null) {
				if (tvAccount != null) {
					tvAccount.setText("角色名：" + payInfo.getCpUserInfo().getRoleName());
				}

				if (tvGoodName != null) {
					tvGoodName.setText("充值商品：" + payInfo.getProductName());
				}

				if (tvAmount != null) {
					tvAmount.setText("￥" + payInfo.getAmount() + " 元");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void web(String payType) {
		// Assigned before getData is called, because getData reads the field rather than this
		// parameter.
		this.payType = payType;
		String data = getData();
		String url = LRMasterHttp.URL_PAY + "?" + data;
	}

	private String getData() {
		try {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("app_id", ConfigUtil.getAppgameAppId(mContext));// 应用ID
			// tag1 is the channel tag computed from the app id and the channel id given to the
			// constructor. tag3 is the channel id derived back from that same tag, stored as a
			// string.
			data.put("tag1", LRChannelUtils.getChannelTag(mContext, ConfigUtil.getAppgameAppId(mContext), mChannelId));// 渠道标识

			data.put("tag2", ConfigUtil.getAppgameAppId(mContext));// 应用ID
			data.put("tag3", "" + LRChannelUtils
					.getChannelIdByTag(LRChannelUtils.getChannelTag(mContext, ConfigUtil.getAppgameAppId(mContext), mChannelId)));
			data.put("tag4", "");
			// 设备仿真器（1=是,0=否）
			data.put("is_simulator", "0");
			// 设备唯一标识
			data.put("device", DevicesUtil.getDeviceId(mContext));
			// 接口的版本号
			data.put("ver", "1");
			// 当前UTC时间戳（秒计数）
			data.put("time", System.currentTimeMillis() / 1000 + "");
			// 游戏自定义的字段
			data.put("app_data", payInfo.getExtraData());
			// 游戏订单号
			data.put("app_order_id", payInfo.getCpOrderId());
			// Logs the game order id at error level under the tag "tag".
			Log.e("tag", "cporderId==" + payInfo.getCpOrderId());
			// 金额，单位为元
			data.put("money", "" + payInfo.getAmount());
			// 商品描述
			data.put("desc", payInfo.getProductDesc());
			// 支付类型：5=web支付宝,6=web微信
			data.put("pay_type", payType);
			// 区服ID
			data.put("server_id", payInfo.getCpUserInfo().getZoneId());
			// 用户账号
			data.put("user_id", payInfo.getCpUserInfo().getUserId());
			/**
			 * 用户密码 选填
			 */
			data.put("user_passwd", "");
			// 代金券ID 选填
			data.put("user_coupon_id", "");
			// 当前游戏的角色ID
			data.put("role_id", payInfo.getCpUserInfo().getRoleId());
			// 当前游戏的角色等级
			data.put("role_level", payInfo.getCpUserInfo().getGameLevel());
			// 显示支付视图控制
			data.put("show_view", "1");
			/**
			 * 是否使用平台币 选填
			 */
			data.put("use_platform_currency", "0");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void setListener() {// 注册监听器
		iv_close.setOnClickListener(this);
		rlWx.setOnClickListener(this);
		rlZfb.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		// Resolves the layout id by name and passes it to the int overload.
		setContentView(ResourceUtil.getLayoutId(mContext, "jy_master_layout"));
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name on every click and compared with the clicked view. The close
		// icon dismisses the dialog without any payment call.
		if (v.getId() == ResourceUtil.getId(mContext, "rl_wx")) {// 微信
			web("6");
		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_zfb")) {// 支付宝
			web("5");
		} else if (v.getId() == ResourceUtil.getId(mContext, "jy_img_close")) {
			dismiss();
		}
	}
}
