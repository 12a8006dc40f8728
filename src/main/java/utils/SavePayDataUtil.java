/*
 * Stores a payment request's fields in a private SharedPreferences file named after the calling
 * method, and reads them back into a MasterCpPayData. savePayDate and getPayData must be given the
 * same method string, because it selects the file. An empty name shows a toast and does nothing
 * else, and in that case getPayData returns null. Saving overwrites each key in the file, and
 * reading fills every field, using null or -1 for keys that were never written.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.utils.LogUtil;

public class SavePayDataUtil {
    /**
     * data and data.getCpUserInfo() must both be non-null. count is the caller's call counter and
     * is stored apart from the product count in data.getCount().
     */
    public static void savePayDate(Context context,String method,int count,LRMasterCpPayInfo data) {
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Each method name gets its own preference file; for example, "doPayBySDK" is the one
        // PayDialog reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //用putString的方法保存数据
        editor.putString("method", method);
        editor.putString("roleName", data.getCpUserInfo().getRoleName());
        editor.putString("roleId", data.getCpUserInfo().getRoleId());
        editor.putInt("count", count);
        editor.putString("userName", data.getCpUserInfo().getUserName());
        editor.putString("gameLevel", data.getCpUserInfo().getGameLevel());
        editor.putString("vipLevel", data.getCpUserInfo().getVipLevel());
        editor.putString("balance", data.getCpUserInfo().getBalance());
        editor.putString("developerUrl",data.getDeveloperUrl() );
        editor.putString("amount", data.getAmount());
        // ratio, count and productCount are stored as ints, and getPayData reads them with -1 as
        // the default, so a missing entry can be told apart from zero.
        editor.putInt("ratio", data.getRatio());
        editor.putString("productName",data.getProductName());
        editor.putString("productId", data.getProductId());
        editor.putString("appName", data.getAppName());
        editor.putString("zoneId", data.getZoneId());
        editor.putString("zoneName", data.getZoneName());
        editor.putString("terminalId", data.getTerminalId());
        editor.putString("productNameNoCount", data.getProductNameNoCount());
        editor.putInt("productCount", data.getCount());
        editor.putString("extraData", data.getExtraData());
        //提交当前数据
        editor.commit();
        LogUtil.e("提交数据成功："+editor.commit());
    }

    public static MasterCpPayData getPayData(Context context,String method) {
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        }
        MasterCpPayData data = new MasterCpPayData();
        SharedPreferences sharedPreferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
        //getString()第二个参数为缺省值，如果preference中不存在该key，将返回缺省值
        data.setMethod(sharedPreferences.getString("method", null));
        data.setVipLevel( sharedPreferences.getString("vipLevel", null));
        data.setAmount( sharedPreferences.getString("amount",null ));
        data.setAppName( sharedPreferences.getString("appName", null ));
        data.setBalance( sharedPreferences.getString("balance", null ));
        data.setZoneName(sharedPreferences.getString("zoneName", null));
        data.setZoneId(sharedPreferences.getString("zoneId", null));
        // savePayDate never writes tradeId, so this field stays null unless something else stores
        // it in the same file.
        data.setTradeId(sharedPreferences.getString("tradeId", null));
        data.setUserName(sharedPreferences.getString("userName", null));
        data.setTerminalId(sharedPreferences.getString("terminalId", null));
        data.setRoleName( sharedPreferences.getString("roleName", null));
        data.setRoleId(sharedPreferences.getString("roleId", null));
        // -1 marks a missing int. For example, reading a file that was never saved gives ratio,
        // count and productCount all as -1.
        data.setRatio(sharedPreferences.getInt("ratio",-1 ));
        data.setProductName(sharedPreferences.getString("productName", null));
        data.setProductId( sharedPreferences.getString("productId", null));
        data.setExtraData(sharedPreferences.getString("extraData", null));
        data.setDeveloperUrl( sharedPreferences.getString("developerUrl", null));
        data.setAppName( sharedPreferences.getString("appName", null ));
        // count is the saved call counter, while productCount below is the item count from the pay
        // info. PayDialog prints both.
        data.setCount(sharedPreferences.getInt("count",-1));
        data.setGameLevel(sharedPreferences.getString("gameLevel", null));
        data.setProductNameNoCount(sharedPreferences.getString("productNameNoCount", null));
        data.setProductCount(sharedPreferences.getInt("productCount",-1 ));
        LogUtil.e("支付提取数据："+data.toString());
        return data;
    }
}
