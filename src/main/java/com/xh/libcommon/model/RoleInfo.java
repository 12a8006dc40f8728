/*
 * Plain holder of the role fields, filled one by one through setters, with no getters and no
 * checks. Every value, numeric ones included, is a String and is passed on exactly as the game set
 * it. toString turns the object into JSON, using the snake_case field names as keys.
 */
package com.xh.libcommon.model;

import com.alibaba.fastjson.JSON;

/**
 * The game role that the channel SDK reports and pays for.
 */
public class RoleInfo {
    /**
     * Server id and name identify where the role lives; both are free text, and no field is
     * required here.
     */
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    /**
     * Level, vip, balance, fight value and similar numbers are kept as text, so no parsing or
     * range check happens in this class.
     */
    public String role_level;
    /**
     * Creation and level-up times are strings as well; this class sets no unit or format for them.
     */
    public String role_createtime;
    public String role_leveltime;
    public String role_vip;
    public String role_balance;
    public String role_gender;
    public String role_fightvalue;
    public String role_profession;
    public String role_partyname;

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_createtime(String role_createtime) {
        this.role_createtime = role_createtime;
    }

    public void setRole_leveltime(String role_leveltime) {
        this.role_leveltime = role_leveltime;
    }

    public void setRole_vip(String role_vip) {
        this.role_vip = role_vip;
    }

    public void setRole_balance(String role_balance) {
        this.role_balance = role_balance;
    }

    public void setRole_gender(String role_gender) {
        this.role_gender = role_gender;
    }

    public void setRole_fightvalue(String role_fightvalue) {
        this.role_fightvalue = role_fightvalue;
    }

    public void setRole_profession(String role_profession) {
        this.role_profession = role_profession;
    }

    public void setRole_partyname(String role_partyname) {
        this.role_partyname = role_partyname;
    }

    @Override
    public String toString() {
        // fastjson reads the public fields, so each key equals its field name, e.g. "role_level";
        // fields left null are left out by default.
        return JSON.toJSONString(this);
    }
}
