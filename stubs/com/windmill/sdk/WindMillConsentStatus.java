// Stand-in for the WindMill (Sigmob) ad SDK's GDPR consent setting (com.windmill.sdk).
package com.windmill.sdk;

public enum WindMillConsentStatus {
    ACCEPT
}
