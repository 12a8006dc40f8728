/*
 * Runs a repeating auth check on the main thread: once both start() and attach() have been called,
 * pingRunnable asks AuthPingViewModel for data and reposts itself while the SDK reports
 * keep-alive. The reply comes back as an IdAuthPping bus event to onAuthPing, which stores a
 * successful response in SdkManager and, when entry is refused, closes the loading dialog and
 * shows the server message. The started and attached flags act as a two-key gate: stop() or
 * detach() clears its own flag and removes pending posts, and the loop resumes only when that
 * call's counterpart runs again.
 */
package com.xh.libcommon.pack;

import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.IdAuthPping;

/**
 * 认证Ping管理器
 * 负责周期性认证检查，管理认证状态
 */
public class AuthPingManager {
    
    /** 认证检查间隔（毫秒） */
    public static final int PING_INTERVAL_MS = 180000; // 3分钟
    
    /** 单例实例 */
    public static AuthPingManager instance;
    
    /** 主线程Handler */
    public final Handler handler = new Handler(Looper.getMainLooper());
    
    /** 认证ViewModel */
    public AuthPingViewModel viewModel;
    
    /** 是否已启动 */
    public boolean started = false;
    
    /** 是否已附加 */
    public boolean attached = false;
    
    /**
     * 认证ping任务
     */
    public final Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // All three conditions are rechecked on every run, so a run already queued before
            // stop() or detach() does nothing. Once keep-alive is false the loop ends without
            // reposting, until start() or attach() posts it again.
            if (started && attached && SdkManager.getInstance().isKeepAlive()) {
                AuthPingManager.this.requestAuthData();
                // Reposting from inside run spaces the requests 180000 ms (3 minutes) apart, while
                // the first request runs as soon as the runnable is posted.
                handler.postDelayed(this, PING_INTERVAL_MS);
            }
        }
    };
    
    /**
     * 获取单例实例
     */
    public static synchronized AuthPingManager getInstance() {
        if (instance == null) {
            instance = new AuthPingManager();
        }
        return instance;
    }
    
    /**
     * 附加到总线
     */
    public void attach() {
        Bus.getDefault().register(this);
        // Registration happens on every call, but the flag guard keeps a second attach() made
        // while attached from queuing another ping loop.
        if (!attached) {
            attached = true;
            if (started) {
                handler.post(pingRunnable);
            }
        }
    }
    
    /**
     * 从总线分离
     */
    public void detach() {
        Bus.getDefault().unregister(this);
        attached = false;
        handler.removeCallbacks(pingRunnable);
    }
    
    /**
     * 停止ping任务
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(pingRunnable);
    }
    
    /**
     * 启动ping任务
     */
    public void start() {
        started = true;
        if (attached) {
            handler.post(pingRunnable);
        }
    }
    
    /**
     * 请求认证数据
     */
    public final void requestAuthData() {
        if (viewModel == null) {
            viewModel = new AuthPingViewModel();
        }
        viewModel.loadDatas();
    }
    
    /**
     * 处理认证ping结果
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onAuthPing(IdAuthPping response) {
        // Missing or unsuccessful responses return here, so SdkManager is not updated and no
        // message is shown.
        if (response == null || response.code != ConfigKeys.ResultCodes.successCode) {
            return;
        }
        
        SdkManager.getInstance().setIdAuthPing(response);
        
        if (!response.data.enter_game) {
            // 不允许进入游戏：关闭加载框，显示提示消息
            DialogHelper.dismissLoadingDialog(SdkManager.getInstance().getActivity());
            AuthPageManager.getInstance().showMessage(response.data.msg);
        }
    }
    
}
