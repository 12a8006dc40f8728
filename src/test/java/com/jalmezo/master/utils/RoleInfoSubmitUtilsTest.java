/*
 * Checks that RoleInfoSubmitUtils.reportRoleInfo maps a built role's fields onto the server-role
 * request parameters, and that the server answers ret 1.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class RoleInfoSubmitUtilsTest {

    @Test
    public void roleReportPostsTheRolesFields() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        LRMasterPlatformSubUserInfo.Builder builder = new LRMasterPlatformSubUserInfo.Builder();
        builder.setRoleId("role-7").setRoleName("hero").setGameLevel("12").setZoneId("3").setZoneName("zone 3");
        // CREATE_ROLE is the action whose event name the test expects to arrive as createRole.
        RoleInfoSubmitUtils.reportRoleInfo(context, LRMasterGameAction.CREATE_ROLE, (LRMasterPlatformSubUserInfo) builder.build());
        // The log may hold requests from other tests, so both the wait and the lookup match on
        // this role id instead of counting entries.
        Loopers.idleUntil(() -> FusionBackend.received("qd.unionsdk.example", "/v1/server-role").stream()
                .anyMatch(r -> "role-7".equals(r.params.get("role_id"))), 10000);

        FusionBackend.Request request = FusionBackend.received("qd.unionsdk.example", "/v1/server-role").stream()
                .filter(r -> "role-7".equals(r.params.get("role_id"))).findFirst().get();
        Map<String, String> p = request.params;
        // The expected renames are roleId to role_id, gameLevel to role_level, zoneId to server_id
        // and zoneName to server_name.
        assertEquals("role-7", p.get("role_id"));
        assertEquals("hero", p.get("role_name"));
        assertEquals("12", p.get("role_level"));
        assertEquals("3", p.get("server_id"));
        assertEquals("zone 3", p.get("server_name"));
        assertEquals("createRole", p.get("event"));
        // The response is recorded after the request, so the test waits for it separately before
        // reading ret.
        Loopers.idleUntil(() -> request.response != null, 5000);
        assertEquals(1, new JSONObject(request.response).getInt("ret"));
    }
}
