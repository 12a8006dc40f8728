package com.xh.sdk.bean;

/**
 * The device info the server sends back (decrypted from the init reply).
 */
public class Device {
}
