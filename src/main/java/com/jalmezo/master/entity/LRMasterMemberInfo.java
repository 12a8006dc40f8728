package com.jalmezo.master.entity;

/**
 * Current user info returned by LRMasterApi.LRMasterPlatformAPI.onGetMemberInfo.
 */
public class LRMasterMemberInfo {
}
