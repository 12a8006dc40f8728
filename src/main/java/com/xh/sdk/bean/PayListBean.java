package com.xh.sdk.bean;

import java.util.List;

/**
 * The pay channels the server offers.
 */
public class PayListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
    }
}
