/*
 * Persists one snapshot of a player's role data in Android SharedPreferences and reads it back
 * into an LRMasterSaveData. saveDate writes to a preferences file named by joining the method name
 * and the call count, while getSaveData opens the file whose name is passed whole. A reader must
 * therefore pass that joined name, for example "submitUserInfo" with count 2 giving
 * "submitUserInfo2". The keys written by saveDate are the same keys read by getSaveData.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;

public class SharedPreferencesUtil {

	// 保存用户信息
	public static void saveDate(Context context, String method, int count, LRMasterGameAction action,
			LRMasterPlatformSubUserInfo userInfo) {
		// 数据校验
		if (TextUtils.isEmpty(method)) {
			// An empty or null method name would give a file name made only of the count, so the
			// call is rejected with a toast and nothing is written.
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		// Each count gets its own file, so successive calls with rising counts keep every earlier
		// snapshot instead of overwriting it; MODE_PRIVATE limits access to this app.
		SharedPreferences preferences = context.getSharedPreferences(method + count, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("method", method);
		// action and userInfo are dereferenced without checks, so a null in either throws
		// NullPointerException before anything is committed.
		editor.putString("action", action.toString());
		editor.putInt("count", count);
		editor.putInt("professionId", userInfo.getProfessionId());
		editor.putString("profession", userInfo.getProfession());
		editor.putString("guildName", userInfo.getGuildName());
		editor.putInt("guildId", userInfo.getGuildId());
		editor.putInt("guildTitleId", userInfo.getGuildTitleId());
		editor.putString("guildTitleName", userInfo.getGuildTitleName());
		editor.putString("gender", userInfo.getGender());
		editor.putString("userName", userInfo.getUserName());
		editor.putString("roleName", userInfo.getRoleName());
		editor.putString("roleId", userInfo.getRoleId());
		editor.putString("gameLevel", userInfo.getGameLevel());
		editor.putString("zoneId", userInfo.getZoneId());
		editor.putString("zoneName", userInfo.getZoneName());
		editor.putLong("roleCTime", userInfo.getRoleCTime());
		editor.putString("vipLevel", userInfo.getVipLevel());
		editor.putString("friend", userInfo.buildQihoo360FriendList());
		// Both flags come from a newly constructed LRMasterConfig, not from any instance passed
		// in.
		editor.putBoolean("screen", new LRMasterConfig().isLandscape());
		editor.putBoolean("debug", new LRMasterConfig().isDebug());
		editor.commit();
		Log.e("tag", "提交数据成功：" + editor.commit());
	}

	// 获取用户信息
	public static LRMasterSaveData getSaveData(Context context, String method) {
		// 数据校验
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
			return null;
		}

		LRMasterSaveData data = new LRMasterSaveData();
		// A file that was never written yields every default below: -1 for numbers, null for
		// strings and true for both flags, and the method still returns an object rather than
		// null.
		SharedPreferences preferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
		data.setAction(preferences.getString("action", null));
		data.setCount(preferences.getInt("count", -1));
		data.setProfessionId(preferences.getInt("professionId", -1));
		data.setProfession(preferences.getString("profession", null));
		data.setGuildName(preferences.getString("guildName", null));
		data.setGuildId(preferences.getInt("guildId", -1));
		data.setGuildTitleId(preferences.getInt("guildTitleId", -1));
		data.setGuildTitleName(preferences.getString("guildTitleName", null));
		data.setGender(preferences.getString("gender", null));
		data.setUserName(preferences.getString("userName", null));
		data.setRoleName(preferences.getString("roleName", null));
		data.setRoleCTime(preferences.getLong("roleCTime", -1));
		data.setRoleId(preferences.getString("roleId", null));
		data.setGameLevel(preferences.getString("gameLevel", null));
		data.setZoneId(preferences.getString("zoneId", null));
		data.setZoneName(preferences.getString("zoneName", null));
		data.setVipLevel(preferences.getString("vipLevel", null));
		data.setFriend(preferences.getString("friend", null));
		data.setMethod(preferences.getString("method", null));
		data.setScreen(preferences.getBoolean("screen", true));
		data.setDebug(preferences.getBoolean("debug", true));
		Log.e("tag", "提取数据：" + data.toString());
		return data;
	}
}
