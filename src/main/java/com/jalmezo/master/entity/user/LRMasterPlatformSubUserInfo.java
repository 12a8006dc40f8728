/*
 * Extends the CP user info with profession, gender, guild, power, a friends list and two extra
 * strings, again built through a Builder. The sub Builder inherits the base setters, and its
 * build() creates this class, whose constructor first lets the base constructor copy the base
 * fields from the same Builder and then copies its own. buildQihoo360FriendList turns the friends
 * list into JSON text.
 */
package com.jalmezo.master.entity.user;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class LRMasterPlatformSubUserInfo extends LRMasterCpUserInfo {


    private int professionId;

    private String profession;
    private String gender;

    private int guildId;
    private String guildName;
    private int guildTitleId;
    private String guildTitleName;
    private int power;

    /**
     * 用户好友信息
     */
    public final static String KEY_INTIMACY = "intimacy";
    /**
     * Key names for entries in friendsList maps; the list is serialized as given, so only the keys
     * a caller puts in each map appear in the JSON.
     */
    public final static String KEY_NEXUS_ID = "nexusid";
    public final static String KEY_NEXUS_NAME = "nexusname";
    public final static String KEY_ROLE_ID = "roleid";
    /**
     * Taken by reference from the Builder, not copied, so later changes to the caller's list show
     * up here and in buildQihoo360FriendList.
     */
    private ArrayList<Map<String, Object>> friendsList;
    //额外参数
    private String extrData;
    //玩家转生等级
    private String reincarnation;

    public LRMasterPlatformSubUserInfo(LRMasterPlatformSubUserInfo.Builder build) {
        // Works because this Builder extends the base Builder, so the base constructor reads the
        // shared fields from it.
        super(build);

        professionId = build.professionId;
        profession = build.profession;
        gender = build.gender;
        guildId = build.guildId;
        guildName = build.guildName;
        guildTitleId = build.guildTitleId;
        guildTitleName = build.guildTitleName;
        power = build.power;
        friendsList = build.friendsList;
        extrData = build.extrData;
        reincarnation = build.reincarnation;
    }

    /**
     * A non-empty list becomes a JSON array of its maps: one map with roleid set to "7" gives
     * [{"roleid":"7"}]. A null or empty list returns the literal "无" rather than "[]", so in that
     * case the result is not JSON.
     */
    public String buildQihoo360FriendList() {
        if (friendsList != null && friendsList.size() > 0) {
            return new JSONArray(friendsList).toString();
        } else {
            return "无";
        }
    }

    public int getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public String getGender() {
        return gender;
    }

    public int getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public int getPower() {
        return power;
    }

    public String getExtrData() {
        return extrData;
    }

    public String getReincarnation() {
        return reincarnation;
    }


    /**
     * Base setters such as setUserId return the base Builder type, so in a chain call this class's
     * setters first or cast; build() still dispatches to the override here and creates this class,
     * though the static type is then the base class. Int fields default to 0 when unset.
     */
    public static class Builder extends LRMasterCpUserInfo.Builder {

        private int professionId;//职业id
        private String profession;//职业名称
        private String gender;//性别。男，女

        private int guildId;//帮派id
        private String guildName;//帮派名称
        private int guildTitleId;//帮派职位id
        private String guildTitleName;//帮派职位名称
        private int power;//战力

        private ArrayList<Map<String, Object>> friendsList;//好友信息列表

        private String extrData;
        private String reincarnation;

        public Builder setReincarnation(String reincarnation) {
            this.reincarnation = reincarnation;
            return this;
        }

        public Builder setExtrData(String extrData) {
            this.extrData = extrData;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            this.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuildId(int guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            this.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            this.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            this.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        public Builder setFriendsList(ArrayList<Map<String, Object>> friendsList) {
            this.friendsList = friendsList;
            return this;
        }

        /**
         * The covariant return lets a chain that stays on this Builder get the subclass without a
         * cast.
         */
        @Override
        public LRMasterPlatformSubUserInfo build() {
            return new LRMasterPlatformSubUserInfo(this);
        }
    }
}
