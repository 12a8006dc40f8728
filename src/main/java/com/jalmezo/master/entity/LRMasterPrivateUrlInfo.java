/*
 * Plain holder for three agreement links: user agreement, child privacy agreement and privacy
 * agreement. Each field starts null and is set and read only through its own setter and getter,
 * with no checks or defaults.
 */
package com.jalmezo.master.entity;

public class LRMasterPrivateUrlInfo {

    /**
     * 用户协议链接
     */
    private String userAgreement;
    /**
     * 儿童隐私协议链接
     */
    private String childAgreement;
    /**
     * 隐私协议链接
     */
    private String privacyAgreement;

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getChildAgreement() {
        return childAgreement;
    }

    public void setChildAgreement(String childAgreement) {
        this.childAgreement = childAgreement;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }


}
