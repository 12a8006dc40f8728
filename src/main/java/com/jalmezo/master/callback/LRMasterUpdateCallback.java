package com.jalmezo.master.callback;

/**
 * @explain：版本检测回调
 */
public interface LRMasterUpdateCallback {

    /**
     * 检测结果
     *
     * @param hasUpdate 是否更新 true：需要更新 false：不需要
     */
    void checkFinish(boolean hasUpdate);

}
