/*
 * Reports a game role to the server. reportRoleInfo logs the role as JSON via getJSON, copies the
 * fields it needs into an LRMasterRoleInfo, and builds a signed map with an event name chosen from
 * the game action. It then posts that map asynchronously to LRMasterHttp.URL_REPORT_ROLE. A null
 * role stops the report before any request is made.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.jalmezo.master.entity.LRMasterRoleInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.http.LRHttpCallBack;
import com.jalmezo.master.http.LRHttpRequestAsyTask;
import com.jalmezo.master.http.LRMasterHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfoSubmitUtils {
	
	/**
	 * 角色上报
	 * @param context
	 * @param gameAction  角色状态
	 * @param roleInfo   角色信息
	 */
	public static void reportRoleInfo(final Context context, LRMasterGameAction gameAction, LRMasterPlatformSubUserInfo roleInfo) {

		// getJSON tolerates a null roleInfo, so this log runs before the null check without
		// failing.
		Log.e("tag", "cp上报信息：" + getJSON(context,roleInfo));

		LRMasterRoleInfo masterRoleInfo=null;
		if(roleInfo !=null){
			// 正常逻辑走这
			try {

				masterRoleInfo = new LRMasterRoleInfo();
				masterRoleInfo.setRoleId(roleInfo.getRoleId());
				masterRoleInfo.setRoleName(roleInfo.getRoleName());
				// The game level arrives as text. If it is not a valid integer, valueOf throws
				// after roleId and roleName are set, and the catch below logs it. masterRoleInfo
				// stays non-null, so the report still goes out with the level and server fields
				// left unset.
				masterRoleInfo.setRoleLevel(Integer.valueOf(roleInfo.getGameLevel()));
				masterRoleInfo.setServerId(roleInfo.getZoneId());
				masterRoleInfo.setServerName(roleInfo.getZoneName());


			}catch (Exception e){
				Log.e("tag", "角色上报异常：" + e.toString());
			}

		}

		// 没有角色信息时不上报
		if (masterRoleInfo == null) {
			return;
		}

		Map<String,Object> map = new HashMap<>();
		map.put("app_id",ConfigUtil.getAppgameAppId(context));
		map.put("uid",UIDUtils.getUid(context));
		map.put("ld",ConfigUtil.getChannelId(context));
		map.put("role_id",masterRoleInfo.getRoleId());
		map.put("role_name",masterRoleInfo.getRoleName());
		map.put("role_level",masterRoleInfo.getRoleLevel());
		map.put("server_id",masterRoleInfo.getServerId());
		map.put("server_name",masterRoleInfo.getServerName());

		// Only CREATE_ROLE, ENTER_SERVER and LEVEL_UP map to an event name; any other action is
		// still posted, but with no event entry.
		switch (gameAction){
			case CREATE_ROLE:
				map.put("event", "createRole");
				break;
			case ENTER_SERVER:
				map.put("event", "roleLogin");
				break;
			case LEVEL_UP:
				map.put("event", "upgradeRole");
				break;
			default:
				break;
		}
		// Signing comes after the event entry, so the event is among the fields getSign receives.
		map.put("sign", ParamterUtils.getSign(context, map));

		LRHttpRequestAsyTask.newInstance().doPost(context, LRMasterHttp.URL_REPORT_ROLE, map, new LRHttpCallBack() {
			@Override
			public void onResponse(String result) {
				Log.e("tag", "角色上报结果：" + result);
			}

			@Override
			public void onCancel() {
				Log.e("tag", "上报角色取消");
			}
		});
	}

	// 拼装角色信息 JSON
	public static  String getJSON(Context mContext,LRMasterPlatformSubUserInfo roleInfo){

		JSONObject json = new JSONObject();
		try {

			// screens is "1" for portrait and "2" for any other orientation, including landscape
			// and undefined.
			if (isScreenOriatationPortrait(mContext)) {
				json.put("screens", "1");
			} else {
				json.put("screens", "2");
			}

			if(roleInfo!=null){
				json.put("role_id", roleInfo.getRoleId());
				json.put("role_name", roleInfo.getRoleName());
				json.put("role_level", roleInfo.getGameLevel());
				json.put("role_vip", roleInfo.getVipLevel());
				json.put("role_power", roleInfo.getPower());
				json.put("server_id", roleInfo.getZoneId());
				json.put("server_name", roleInfo.getZoneName());
			}else{
				json.put("role_id", "");
				json.put("role_name", "");
				json.put("role_level", "");
				json.put("role_vip", "");
				json.put("role_power", "");
				json.put("server_id", "");
				json.put("server_name", "");
			}

			json.put("game_id", ConfigUtil.getAppgameAppId(mContext));

			return json.toString();

		} catch (JSONException e) {
			// On a JSON error the partly filled object is still serialized and returned, so
			// callers always get a string, never null.
			e.printStackTrace();
			return json.toString();
		}
	}
	private static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

}
