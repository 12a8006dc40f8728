/*
 * User profile record. It can be filled from a JSON string by parseUinfo and written back out by
 * toJson. The two methods do not cover the same fields: parseUinfo reads uid but never mobile or
 * bind_info, and toJson writes mobile and bind_info but never uid. A profile that goes out through
 * toJson and back in through parseUinfo therefore comes back without uid, mobile or bind_info.
 */
package com.xh.sdk.bean;

import android.text.TextUtils;

import com.xh.libcommon.pack.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Uinfo {
    public String uid;
    public String uname;
    public String vname;

    public String getBind_info() {
        return bind_info;
    }

    public void setBind_info(String bind_info) {
        this.bind_info = bind_info;
    }

    public String bind_info;
    public String wechat;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String mobile;
    public String birth;
    public String password;

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Returns a new Uinfo and leaves this one unchanged. Any key missing from the JSON leaves its
     * field null. If originData is not a valid JSON object, the JSONException is caught and null
     * is returned, so callers must check for null.
     */
    public Uinfo parseUinfo(String originData) {
        Uinfo uinfo = new Uinfo();
        try {
            JSONObject jsonObject = new JSONObject(originData);
            // The has test and the following getString call pass the same decode arguments, so a
            // field is read only when the key just tested is present. Each of the six blocks below
            // follows this pattern.
            if (jsonObject.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                uinfo.setUid(jsonObject.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                uinfo.setUname(jsonObject.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                uinfo.setVname(jsonObject.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                uinfo.setWechat(jsonObject.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                uinfo.setBirth(jsonObject.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                uinfo.setPassword(jsonObject.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            // Reached only if every lookup succeeded. A JSONException thrown by any getString call
            // goes to the catch, which drops fields already read.
            return uinfo;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes seven fields under decoded keys. A null or empty value is stored as "", so each key
     * is always present as a string. For example, with birth null the output has the birth key
     * mapped to "".
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each put uses a non-null String value, so a JSONException can come only from the
            // key. In that case the stack trace is printed and the keys already put are still
            // returned.
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), TextUtils.isEmpty(uname)? "" : uname);
            jsonObject.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), TextUtils.isEmpty(vname)? "" : vname);
            jsonObject.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), TextUtils.isEmpty(bind_info)? "" : bind_info);
            jsonObject.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), TextUtils.isEmpty(wechat)? "" : wechat);
            jsonObject.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), TextUtils.isEmpty(birth)? "" : birth);
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), TextUtils.isEmpty(mobile)? "" : mobile);
            // The condition is the reverse of the lines above, but the result is the same: "" when
            // password is null or empty.
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), !TextUtils.isEmpty(password)? password : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Includes password in clear text, so anything that logs this string also logs the
        // password.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + uname + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + password + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + vname + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + bind_info + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + wechat + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + birth + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + mobile + '\'' +
                '}';
    }
}
