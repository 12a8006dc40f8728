/*
 * Shows one message with a confirm button on top of ActionDialog. getLayoutId picks the layout by
 * resource name, setupContent binds the text view and button and routes button clicks to this
 * dialog, and initViews writes the message. The text shown is whatever setMessage stored when
 * initViews runs; setMessage returns the dialog so calls can be chained.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;

/**
 * 消息对话框
 * 用于显示消息内容和确认按钮
 */
public class MessageDialog extends ActionDialog {
    
    /** 消息文本视图 */
    public TextView messageView;
    
    /** 确认按钮 */
    public Button confirmButton;
    
    /** 消息内容 */
    public String message;
    
    /** 确认按钮ID */
    public int confirmButtonId;
    
    /**
     * 构造函数
     *
     * @param context Activity上下文
     */
    public MessageDialog(Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        // 对话框布局
        String layoutName = StringDecoder.decode(new byte[]{}, new byte[]{});
        return ResourcesUtil.getLayoutId(getContext(), layoutName);
    }
    
    @Override
    public void setupContent() {
        // 初始化消息视图
        messageView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        
        // 获取确认按钮ID
        confirmButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // 初始化确认按钮
        confirmButton = findViewById(confirmButtonId);
        
        // 设置确认按钮点击事件
        confirmButton.setOnClickListener(this);
    }
    
    @Override
    public void initViews() {
        // 设置消息内容
        if (TextUtils.isEmpty(message)){
            messageView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        // lastClickedId is read after super.onClick(view), and only a match with the confirm
        // button's id closes the dialog.
        super.onClick(view);
        if (lastClickedId == confirmButtonId) {
            dismiss();
        }
    }
    /**
     * 设置消息内容
     *
     * @param message 消息内容
     * @return 当前对话框实例
     */
    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }
}
