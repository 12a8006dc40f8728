// Stand-in for the WindMill (Sigmob) ad SDK's age-restriction setting (com.windmill.sdk).
package com.windmill.sdk;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusNO
}
