/*
 * Holds a game role's account, character, zone, money and signing fields as plain values, filled
 * either through the nested Builder or one by one through setters. A caller chains Builder
 * setters, each returning the same Builder, then calls build(), which passes the Builder to the
 * constructor that copies each Builder field into the new object. Fields never set stay null for
 * strings and 0 for the two long times. The object stays mutable after building, and
 * LRMasterPlatformSubUserInfo extends both the class and its Builder to add fields.
 */
package com.jalmezo.master.entity.user;

public class LRMasterCpUserInfo {
    /**用户ID*/
    private String userId;

    /**用户名*/
    private String userName;

    /**角色ID*/
    private String roleId;

    /**角色名占位符*/
    private String roleName;

    /**角色等级(游戏内角色等级)*/
    private String gameLevel;

    /**vip等级*/
    private String vipLevel;

    /**游戏币余额*/
    private String balance;

    /**区号ID (游戏内区服ID,不是渠道区服ID)*/
    private String zoneId;

    /**区服名称占位符*/
    private String zoneName;

    /**角色创建时间*/
    private long roleCTime;

    /**
     * Long time value with no unit or range check; like roleCTime it is 0 when the Builder never
     * sets it.
     */
    private long roleLevelMTime;

    /**
     * Kept as a String like roleTotalMoney, with no parsing or range check, so whatever number
     * format the caller passes is stored unchanged.
     */
    private String roleFirstMoney;

    private String roleTotalMoney;

    /**
     * cpSign, cpTimestamp and cpSignMode are stored exactly as given; nothing in this class
     * computes or checks a signature from the other fields.
     */
    private String cpSign;

    private String cpTimestamp;

    private String cpSignMode;

    public long getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(long roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCpSign() {
        return cpSign;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public String getCpTimestamp() {
        return cpTimestamp;
    }

    public void setCpTimestamp(String cpTimestamp) {
        this.cpTimestamp = cpTimestamp;
    }

    public String getCpSignMode() {
        return cpSignMode;
    }

    public void setCpSignMode(String cpSignMode) {
        this.cpSignMode = cpSignMode;
    }

    public void setRoleFirstMoney(String roleFirstMoney) {
        this.roleFirstMoney = roleFirstMoney;
    }

    public void setRoleTotalMoney(String roleTotalMoney) {
        this.roleTotalMoney = roleTotalMoney;
    }

    /**
     * Copies the sixteen Builder fields one by one, so a field added to both classes must also be
     * copied here or the built object keeps its default. The Builder is only read, never stored,
     * so changing it after build() does not affect this object.
     */
    public LRMasterCpUserInfo(Builder build) {
        this.roleId = build.roleId;
        this.roleName = build.roleName;
        this.gameLevel = build.gameLevel;
        this.vipLevel = build.vipLevel;
        this.balance = build.balance;
        this.zoneId = build.zoneId;
        this.zoneName = build.zoneName;
        this.roleCTime = build.roleCTime;
        this.userName = build.userName;
        this.roleFirstMoney = build.roleFirstMoney;
        this.roleTotalMoney = build.roleTotalMoney;
        this.cpSign = build.cpSign;
        this.cpSignMode = build.cpSignMode;
        this.cpTimestamp = build.cpTimestamp;
        this.userId = build.userId;
        this.roleLevelMTime = build.roleLevelMTime;
    }

    public String getRoleFirstMoney() {
        return roleFirstMoney;
    }

    public String getRoleTotalMoney() {
        return roleTotalMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Creation time as a long, 0 if never set; this class does not fix its unit.
     */
    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    /**
     * Collects values before construction: each setter assigns one field and returns this, so
     * calls chain in any order and a repeated call keeps the last value. One Builder can build()
     * several times, each giving a new object with the values current at that moment.
     */
    public static class Builder {
        /**用户ID*/
        private String userId;

        /**用户名*/
        private String userName;

        /**角色ID*/
        private String roleId;

        /**角色名占位符*/
        private String roleName;

        /**角色等级(游戏内角色等级)*/
        private String gameLevel;

        /**vip等级*/
        private String vipLevel;

        /**游戏币余额*/
        private String balance;

        /**区号ID (游戏内区服ID,不是渠道区服ID)*/
        private String zoneId;

        /**区服名称占位符*/
        private String zoneName;

        /**角色创建时间*/
        private long roleCTime;

        /**角色等级 修改时间*/
        private long roleLevelMTime;

        private String roleFirstMoney;

        private String cpSign;

        private String cpTimestamp;

        private String cpSignMode;

        private String roleTotalMoney;

        public Builder setRoleLevelMTime(long roleLevelMTime) {
            this.roleLevelMTime = roleLevelMTime;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Parameter names differ from the fields here, but each setter still writes its matching
         * field, for example cp_sign into cpSign.
         */
        public Builder setCpSign(String cp_sign) {
            this.cpSign = cp_sign;
            return this;
        }

        public Builder setCpTimestamp(String cptimestamp) {
            this.cpTimestamp = cptimestamp;
            return this;
        }

        public Builder setCpSignMode(String cpSignMode) {
            this.cpSignMode = cpSignMode;
            return this;
        }

        /**
         * Passes this Builder to the public constructor; the subclass Builder in
         * LRMasterPlatformSubUserInfo overrides this method so the same chain yields its own type.
         */
        public LRMasterCpUserInfo build() {
            return new LRMasterCpUserInfo(this);
        }

        public Builder setRoleFirstMoney(String roleFirstMoney) {
            this.roleFirstMoney = roleFirstMoney;
            return this;
        }

        public Builder setRoleTotalMoney(String roleTotalMoney) {
            this.roleTotalMoney = roleTotalMoney;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        /**
         * Balance is text, so an amount with decimals or a sign is kept as written without
         * rounding or validation.
         */
        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            this.roleCTime = roleCTime;
            return this;
        }
    }
}
