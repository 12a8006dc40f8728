package com.xh.libcommon.model;

import com.xh.sdk.bean.BaseBean;

/**
 * A server reply with only the common fields: the channel SDK's BaseBean.
 */
public class CommonBaseBean extends BaseBean {
}
