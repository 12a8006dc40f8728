/*
 * Base screen whose onCreate fixes the setup order: it hides the title bar before any subclass
 * sets content, then calls onCreateByBase, initViews, setMyListener and operate, so listeners
 * attach to views already built.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 此类为BaseActivity
 */
public abstract class BaseActivity extends Activity {

    abstract void initViews();
    abstract void onCreateByBase(Bundle savedInstanceState);

    /**
     * 页面的操作、事件
     */
    abstract void operate();

    /**
     * 绑定监听
     */
    abstract void setMyListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        onCreateByBase(savedInstanceState);

        initViews();
        setMyListener();
        operate();
    }



}
