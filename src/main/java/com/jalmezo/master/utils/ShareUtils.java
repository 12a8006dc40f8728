/*
 * Shows a bottom share panel and sends text or an image to a chosen client app through ACTION_SEND
 * intents. initUI inflates the panel and stores its four icons in static fields.
 * setOnShareClickListener then wires those same fields, so ydShareText and ydShareImage must call
 * the two in that order. Each click builds an intent through shareText or shareImage, which pin it
 * to a client activity via isInstallClient before starting it.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sdk.taptapshare.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {
    /**
     * The four icon fields hold views of the most recently shown panel; each initUI call replaces
     * them, so listeners always attach to the newest panel.
     */
    private static ImageView qq;

    private static ImageView pyq;

    private static ImageView wx;

    private static ImageView weibo;

    public static final String WX_MOMENTS = "WX_MOMENTS";

    public static final String QQ = "QQ";

    public static final String WX = "WX";

    public static final String WEIBO = "WEIBO";

    /**
     * WEIBO_MOMENTS is the value the weibo icon passes; WEIBO is handled by isInstallClient, but
     * no panel icon passes it.
     */
    public static final String WEIBO_MOMENTS = "WEIBO_MOMENTS";

    /**
     * Selects which payload the click handlers forward: the text for SHARE_TEXT, the bitmap for
     * SHARE_IMG.
     */
    private static final int SHARE_TEXT = 0x1;

    private static final int SHARE_IMG = 0x2;





    /**
     * Opens the panel, then binds the icons to send text; the bitmap argument is null because the
     * text branch never reads it.
     */
    public static void ydShareText(Context ctx,String text){
        initUI(ctx);
        setOnShareClickListener(ctx,SHARE_TEXT,text,null);
    }




    public static void ydShareImage(final Context ctx, Bitmap bitmap){
        initUI(ctx);
        setOnShareClickListener(ctx,SHARE_IMG,null,bitmap);

    }



    public static void shareImage(Context ctx,String clientType,Bitmap bitmap){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        // The bitmap is first written to external storage under a timestamped name, then its file
        // URI is converted through FileUtil.getUriFromFile. If saving fails, the intent carries a
        // null stream.
        Uri uri = saveBitmap(bitmap,"csimg_" + System.currentTimeMillis());
        uri = uri == null ? null : FileUtil.getUriFromFile(ctx, new File(uri.getPath()));
        // Read permission is granted so that the receiving app can open the URI produced by
        // getUriFromFile.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // isInstallClient sets the target class only when the client is installed. Otherwise it
        // shows a toast, and the intent is still started with no target, so the system resolves it
        // by action and type.
        isInstallClient(ctx,clientType,intent);
        ctx.startActivity(intent);
    }


    public static void shareText(Context ctx,String clientType,String text){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        isInstallClient(ctx,clientType,intent);
        ctx.startActivity(intent);
    }



    // 底部弹出初始化布局
    public static void initUI(final Context ctx){
        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        View layout = mLayoutInflater.inflate(ResourceUtil.getLayoutId(ctx, "com_cs_share"), null, false);
        wx = (ImageView) layout.findViewById(ResourceUtil.getId(ctx, "img_wx"));
        qq = (ImageView) layout.findViewById(ResourceUtil.getId(ctx, "img_qq"));
        pyq = (ImageView) layout.findViewById(ResourceUtil.getId(ctx, "img_pyq"));
        weibo = (ImageView) layout.findViewById(ResourceUtil.getId(ctx, "img_weibo"));
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // The panel is full width and a fixed 500 pixels high.
        int height = 500;
        PopupWindow popupWindow = new PopupWindow(layout, width, height, true);
        // The background is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // ctx must be an Activity, because its window's decor view anchors the panel at the bottom
        // edge.
        popupWindow.showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }





    // 点击事件处理
    private static void setOnShareClickListener(final Context ctx, final int type,final String text,final Bitmap bitmap){
        // Each handler reads the type, text and bitmap captured at wiring time. The icons map to
        // WX, QQ, WX_MOMENTS and WEIBO_MOMENTS respectively.
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == SHARE_TEXT){
                    shareText(ctx,WX,text);
                }else if(type == SHARE_IMG){
                    shareImage(ctx,WX,bitmap);
                }
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == SHARE_TEXT){
                    shareText(ctx,QQ,text);
                }else if(type == SHARE_IMG){
                    shareImage(ctx,QQ,bitmap);
                }
            }
        });

        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == SHARE_TEXT){
                    shareText(ctx,WX_MOMENTS,text);
                }else if(type == SHARE_IMG){
                    shareImage(ctx,WX_MOMENTS,bitmap);
                }
            }
        });


        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == SHARE_TEXT){
                    shareText(ctx,WEIBO_MOMENTS,text);
                }else if(type == SHARE_IMG){
                    shareImage(ctx,WEIBO_MOMENTS,bitmap);
                }
            }
        });
    }



    /**
     *  根据文件路径转bitmap
     * @param imagePath
     * @return
     */
    public static Bitmap getImage(String imagePath) {
        // A missing file leaves fis null, and decodeStream then yields null, so callers get null
        // rather than an exception.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(fis);
    }



    /**
     * 保存图片
     *
     * @param bm
     * @param picName
     */
    public static Uri saveBitmap(Bitmap bm, String picName) {
        try {
            // Images go to a csgame folder under the external storage root, named picName plus
            // .jpg; parent folders are created on first use.
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/"+"csgame"+"/" + picName + ".jpg";
            Log.e("tag", "图片路径：" + path);
            File f = new File(path);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            // The encoding is PNG, which is lossless, so Android ignores the quality value of 90.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            return Uri.fromFile(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any I/O failure is printed and null is returned, which shareImage passes on as a null
        // stream.
        return null;
    }



    /**
     * 检查客户端
     * @param ctx
     * @param clientType
     * @param intent
     */
    private static void isInstallClient(Context ctx, String clientType, Intent intent) {
        // An unknown clientType matches no case and leaves the intent untouched, with no toast.
        switch (clientType){
            case QQ:
                if(CheckClientUtil.isQQInstall(ctx)){
                    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");

                }else{
                    Toast.makeText(ctx,"请安装QQ客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WX:
                if(CheckClientUtil.isWxInstall(ctx)){
                    intent.setClassName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI");

                }else{
                    Toast.makeText(ctx,"请安装微信客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WX_MOMENTS:
                if(CheckClientUtil.isWxInstall(ctx)){
                    intent.setClassName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI");

                }else{
                    Toast.makeText(ctx,"请安装微信客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WEIBO:
                if(CheckClientUtil.isWeiboInstall(ctx)){
                    intent.setClassName("com.sina.weibo",
                            "com.sina.weibo.weiyou.share.WeiyouShareDispatcher");

                }else{
                    Toast.makeText(ctx,"请安装微博客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WEIBO_MOMENTS:
                if(CheckClientUtil.isWeiboInstall(ctx)){
                    intent.setClassName("com.sina.weibo",
                            "com.sina.weibo.composerinde.ComposerDispatchActivity");
                }else{
                    Toast.makeText(ctx,"请安装微博客户端",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }





    /**
     * @param title        标题
     * @param subject      主题
     * @param content      描述内容
     * @param attachedFile 附件内容，可以为空值
     */
    public static void shareMsg(Context context, String title, String subject, String content, String attachedFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (attachedFile != null && !attachedFile.equals("")) {
            File file = new File(attachedFile);
            if (file != null && file.exists() && file.isFile()) {
                intent.setType("*/*");
                Uri u = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wraps the intent in a system chooser titled with title, rather than targeting a fixed
        // client.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
