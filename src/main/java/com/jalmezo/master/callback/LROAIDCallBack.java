/*
 * Callback that delivers an OAID string through its single success method.
 */
package com.jalmezo.master.callback;

public interface LROAIDCallBack {

    void getOAIDSuccess(String oaid);

}
