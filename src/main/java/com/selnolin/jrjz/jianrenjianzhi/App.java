/*
 * Sets up the process when the application starts. It initialises NoHttp and the image loader,
 * stores the default display's width and height in the static wid and he, and starts JPush. The
 * push alias is set from the saved token when the stored isLogin is 1 and open is 0; otherwise it
 * is set to an empty string.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;

public class App extends Application {
    /**
     * Screen width and height in pixels from the default display; both stay 0 until onCreate has
     * run.
     */
    public static int wid = 0;
    public static int he = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        NoHttp.initialize(this);
        initImageLoader(this);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wid = wm.getDefaultDisplay().getWidth();
        he = wm.getDefaultDisplay().getHeight();


        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Both flags must match. For example, isLogin 1 with open 1 takes the else branch and sets
        // the empty alias.
        if (PreferencesUtils.getInt(this,"isLogin")==1&&PreferencesUtils.getInt(this,"open")==0){
            JPushInterface.setAlias(this, "jrjz_" + PreferencesUtils.getString(this,"token"),new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    // the alias carries the login token, so only the result code is logged
                    Log.i("info", "setAlias result: " + responseCode);
                }
            });
        } else {
            JPushInterface.setAlias(this, "",new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("info",responseCode + ":" + alias);
                }
            });
        }
    }

    /**
     * Configures the ImageLoader singleton; displayImage calls such as the one in AboutUsActivity
     * rely on this having run first.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(null) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(null)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(null) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();// 构建完成

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(3)// 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))// 内存缓存大小
                .memoryCacheSize(5 * 1024 * 1024)// 把缓存文件保存于内存中最大容量
                .diskCacheSize(50 * 1024 * 1024)// DiskCache的最大值
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5s), readTimeout (30s)超时时间
                .writeDebugLogs(); //开发模式打开该选项
        // The configuration is built and passed to init; ImageLoader must be initialised before
        // its first displayImage call.
        ImageLoader.getInstance().init(config.build());
    }
}
