// Stand-in for the WeChat open SDK's request base (com.tencent.mm.opensdk.modelbase).
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here; the SDK's BaseReq also carries fields such as transaction and openId.
 */
public abstract class BaseReq {
}
