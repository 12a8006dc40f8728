/*
 * Supplies a fresh instance on each newInstance call and a role-report method whose body is empty,
 * so calling it sends and changes nothing.
 */
package com.jalmezo.master.utils;

import android.content.Context;

import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;

public class ReportRoleDataUtils {


    public static ReportRoleDataUtils newInstance(){

        return new ReportRoleDataUtils();
    }

    public void doReportRoleDataRequest(Context context, LRMasterGameAction gameAction, LRMasterPlatformSubUserInfo subUserInfo, String cs_jwt_token,String reportRoleURL){
    }
}
