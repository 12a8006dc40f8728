// Stand-in for the WindMill (Sigmob) ad SDK's reward description (com.windmill.sdk.reward); the code reads none of it.
package com.windmill.sdk.reward;

public class WMRewardInfo {
}
