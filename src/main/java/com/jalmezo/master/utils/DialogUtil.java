/*
 * Creates progress and alert dialogs, showing and dismissing them only while the owning Activity
 * is not finishing.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class DialogUtil {
	
	public static ProgressDialog showProgress(Context context, String message, DialogInterface.OnDismissListener listener) {
		ProgressDialog dialog=new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setOnDismissListener(listener);
		dialog.setCancelable(false);
		// A non-Activity context, or a finishing Activity, gets the dialog back without it being
		// shown or given an owner.
		if(context instanceof Activity){
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				dialog.setOwnerActivity(activity);
				dialog.show();
			}
		}
		return dialog;
	}
	
	/**
	 * Dismisses only when an owner Activity is set and not finishing, so a dialog created from a
	 * non-Activity context is never dismissed here.
	 */
	public static void dismiss(Dialog dialog) {
		if(dialog!=null&&dialog.isShowing()){
			Activity activity=dialog.getOwnerActivity();
			Log.e("tag","DialogUtil dismiss activity:"+activity+",activity.isFinishing():"+(activity!=null&&activity.isFinishing()));
			if(activity!=null&&!activity.isFinishing()){
				dialog.dismiss();
			}
		}
	}
	
	public static Dialog showNetErrorDialog(Context activity, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setMessage("网络连接失败,请检查连接后重试");
		builder.setPositiveButton("确定", onClickListener);
		AlertDialog dialog=builder.create();
		// Shown at once with no Activity check; the listener runs on the single positive button.
		dialog.show();
		return dialog;
	}
	
}
