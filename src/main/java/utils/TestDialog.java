/*
 * Builds a non-cancelable test menu dialog with three tappable rows, separated by thin gray lines,
 * for viewing stored submission records, switching account and quitting. Each row first dismisses
 * this menu and then acts through the LRMasterSDK singleton. The record row reads
 * LRMasterApplication.count snapshots saved by SharedPreferencesUtil under the names
 * "submitUserInfo1", "submitUserInfo2" and so on, formats them into one text block and shows it in
 * a second dialog. Instances come from createDialog, and colors and layout params are set up
 * before any row is created because the helper methods read them.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.LRMasterApplication;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.utils.ConfigUtil;

public class TestDialog extends AlertDialog {

	private Context context;
	private LinearLayout.LayoutParams llParams;
	private ViewGroup.LayoutParams vgParams;
	/**
	 * Resolved once in the constructor from Android system colors; createView and createTextView
	 * use them, so they must be set before either helper runs.
	 */
	private int black, gray, white;
	private ScrollView scrollView;

	/**
	 * The constructor is private, so this factory is the only way to obtain an instance.
	 */
	public static TestDialog createDialog(Context context, LRMasterGotUserInfo userInfo) {
		return new TestDialog(context, userInfo);
	}

	private TestDialog(final Context context, final LRMasterGotUserInfo userInfo) {
		super(context);
		this.context = context;
		// Shared by every row: full width and 45dp tall, converted to pixels for the device
		// density.
		vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(context, 45));
		llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		 scrollView = new ScrollView(context);
		black = context.getResources().getColor(android.R.color.black);
		gray = context.getResources().getColor(android.R.color.darker_gray);
		white = context.getResources().getColor(android.R.color.white);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(white);
		ll.setLayoutParams(llParams);

		TextView testView = createTextView();
		testView.setText("测试记录");
		testView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				TestDialog.this.dismiss();
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				TextView logTxt = new TextView(context);
				scrollView.addView(logTxt);
				logTxt.setBackgroundColor(Color.WHITE);
				logTxt.setTextColor(Color.BLACK);
				logTxt.setPadding(30, 20, 0, 10);
				logTxt.setTextSize(11);
				StringBuilder builder = new StringBuilder();
				// Records are numbered from 1, so with count 3 the loop reads submitUserInfo1,
				// submitUserInfo2 and submitUserInfo3; with count 0 the text is empty.
				for (int j = 0; j < LRMasterApplication.count; j++) {
					// getSaveData returns null only for an empty name, which this name never is,
					// so data is always an object; entries never saved show as null or -1.
					LRMasterSaveData data = SharedPreferencesUtil.getSaveData(context, "submitUserInfo" + (j + 1));
					builder.append("GameId: " + ConfigUtil.getAppgameAppId(context)).append("\n");
					builder.append("接口:" + data.getMethod()).append("\n");
					builder.append("调用次数:" + "第" + (j + 1) + "次").append("\n");
					// Both labels follow the booleans stored with the record, which read as true
					// when the record was never written.
					if (data.isScreen()) {
						builder.append("屏幕状态：" + "横屏").append("\n");
					} else {
						builder.append("屏幕状态：" + "竖屏").append("\n");
					}
					if (data.isDebug()) {
						builder.append("当前环境：" + "正式环境").append("\n");
					} else {
						builder.append("当前环境：" + "测试环境").append("\n");
					}
					builder.append("zoneName:" + data.getZoneName()).append("\n");
					builder.append("profession:" + data.getProfession()).append("\n");
					builder.append("action:" + data.getAction()).append("\n");
					builder.append("friend:" + data.getFriend()).append("\n");
					builder.append("gameLevel:" + data.getGameLevel()).append("\n");
					builder.append("gender:" + data.getGender()).append("\n");
					builder.append("guildName:" + data.getGuildName()).append("\n");
					builder.append("guildTitleName:" + data.getGuildTitleName()).append("\n");
					builder.append("roleId:" + data.getRoleId()).append("\n");
					builder.append("roleName:" + data.getRoleName()).append("\n");
					builder.append("userName:" + data.getUserName()).append("\n");
					builder.append("vipLevel:" + data.getVipLevel()).append("\n");

					builder.append("guildId:" + data.getGuildId()).append("\n");
					builder.append("guildTitleId:" + data.getGuildTitleId()).append("\n");
					builder.append("professionId:" + data.getProfessionId()).append("\n");
					builder.append("roleCTime:" + data.getRoleCTime()).append("\n");
					builder.append("zoneId:" + data.getZoneId()).append("\n");
					builder.append("------------------------------------------------------------------------").append("\n");
				}
				logTxt.setText(builder);
				dialog.setView(scrollView);
				dialog.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
				dialog.create().show();
			}
		});

		TextView switchAccountView = createTextView();
		switchAccountView.setText("切换账号");
		switchAccountView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				TestDialog.this.dismiss();
				// The switch callback must already be held by the SDK; it is handed back to
				// setFloatViewSwitchAccountListener, otherwise a toast tells the user to call that
				// interface.
				if (LRMasterSDK.getInstance().switchCallback != null) {
						LRMasterSDK.getInstance().setFloatViewSwitchAccountListener(context,
								LRMasterSDK.getInstance().switchCallback);
				} else {
					Toast.makeText(context, "请调用setFloatViewSwitchAccountListener接口", Toast.LENGTH_LONG).show();
				}
			}
		});

		TextView quitView = createTextView();
		quitView.setText("退出账号");
		quitView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				TestDialog.this.dismiss();
				// quit is called only when the platform supplies its own quit UI; otherwise a
				// toast says the game's own exit UI is used.
				if(LRMasterSDK.getInstance().hadPlatformQuitUI()){
					LRMasterSDK.getInstance().quit(context, new LRMasterQuitCallBack() {
						
						@Override
						public void quit() {
							// Confirming quit releases the SDK and then ends the whole process;
							// cancel does nothing, leaving the menu already dismissed.
							LRMasterSDK.getInstance().destroySDK(context);
							System.exit(0);
						}
						
						@Override
						public void cancel() {
							
						}
					});
				}else{
					Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();
				}
			}
		});

		View line1 = createView();
		View line2 = createView();

		ll.addView(testView);
		ll.addView(line1);
		ll.addView(switchAccountView);
		ll.addView(line2);
		ll.addView(quitView);
		setView(ll);
		// Back presses and outside taps cannot close the menu, so only the three rows dismiss it.
		setCancelable(false);
	}

	private View createView() {
		View view = new View(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(context, 1)));
		view.setBackgroundColor(gray);
		return view;
	}

	private TextView createTextView() {
		TextView textView = new TextView(context);
		textView.setLayoutParams(vgParams);
		textView.setTextColor(black);
		// Left padding is 20 pixels, not dp, and the text is centered vertically within the 45dp
		// row.
		textView.setPadding(20, 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}

	/**
	 * Sets the dismiss listener and returns this dialog so the call can be chained, for example
	 * directly after createDialog.
	 */
	public TestDialog setOnDismissListener2(OnDismissListener listener) {
		super.setOnDismissListener(listener);
		return this;
	}
}
