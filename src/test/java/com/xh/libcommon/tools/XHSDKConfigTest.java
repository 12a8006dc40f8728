/*
 * Checks that XHSDKConfig.jsonToMap and LoadConfig.jsonToMap both turn JSON values that are not
 * strings into their text. The same object goes to both: pid 10001 must come out as "10001" from
 * XHSDKConfig, and debug true, which sits inside the nested sdk object, as "true" from LoadConfig.
 */
package com.xh.libcommon.tools;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XHSDKConfigTest {

    /** A config value that is a number is read as its text, by both config readers. */
    @Test
    public void numericConfigValueIsReadAsText() throws Exception {
        JSONObject config = new JSONObject("{\"pid\":10001,\"sdk\":{\"debug\":true}}");
        Map<String, String> sdkConfig = XHSDKConfig.jsonToMap(config);
        String pid = sdkConfig.get("pid");
        assertEquals("10001", pid);
        Map<String, String> pluginConfig = LoadConfig.jsonToMap(config);
        String debug = pluginConfig.get("debug");
        assertEquals("true", debug);
    }
}
