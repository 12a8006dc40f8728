/*
 * Copies a payment's channel, app id, user name, amount, server id and extra data when
 * constructed. build turns them into a request map with the keys cp, game_id, username, amount,
 * _server, extra_info and checksum.
 */
package com.jalmezo.master.entity.pay;

import android.content.Context;

import com.jalmezo.master.utils.ConfigUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LRMasterPayWay implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 渠道
     */
    private String referer = "";
    /**
     * 支付的请求参数
     */
    private Map<String,Object> map;
    /**
     * 支付的具体金额
     */
    private String amount = "";
    /**
     * 游戏服务器id
     */
    private String gameServerId = "";
    /**
     * 游戏应用id
     */
    private String gameId = "";
    private String money;

    /**
     * 用户名称
     */
    private String userName = "";

    /**
     * 上下文
     */
    private Context context;

    /**
     * 额外参数
     */
    private String extraData = "";

    private LRMasterCpPayInfo masterPayInfo;

    public LRMasterCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(LRMasterCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }

    /**
     * masterCpPayInfo and its user info must be non-null; amount and money both take the same
     * getAmount string.
     */
    public LRMasterPayWay(Context context,String referer,LRMasterCpPayInfo masterCpPayInfo, Map<String, Object> map){
        this.context = context;
        this.map = map;
        this.masterPayInfo = masterCpPayInfo;

        this.referer = referer;
        gameId = ConfigUtil.getAppgameAppId(context);
        userName = masterCpPayInfo.getCpUserInfo().getUserName();
        amount = masterCpPayInfo.getAmount();
        gameServerId = masterCpPayInfo.getZoneId();
        extraData = masterCpPayInfo.getExtraData();
        money = masterCpPayInfo.getAmount();

    }

    /**
     * Returns a new map on each call, built from the values copied in the constructor. Later
     * changes to masterPayInfo or to the map given to the constructor do not change the result.
     */
    public Map<String,Object> build(){
        Map<String,Object> map = new HashMap<>();

        map.put("cp",(String)referer);
        map.put("game_id",(String)gameId);
        map.put("username",(String)userName);
        map.put("amount",(String)amount);
        map.put("_server",(String)gameServerId);
        map.put("extra_info",(String)extraData);
        // checksum carries the same amount string as the amount key, without any conversion.
        map.put("checksum",(String)money);
        return map;
    }
}
