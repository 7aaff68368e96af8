package com.example.mydemo;

import android.app.Application;
import android.util.Log;

import com.example.mydemo.utils.DateUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.litepal.LitePal;

public class App extends Application {
    public static final boolean isSkipValid = false;//是否跳过软件验证
    public static boolean onLineValid;//记录在线软件状态验证
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    //默认线程工作
    private static ExecutorService mNormalThread;

    public static Future<?> executeInNormalThread(Runnable runnable) {
        return executeInNormalThread(runnable, 0);
    }

    /**
     * 延时一段时间工作
     *
     * @param delayMillis: 延时时间
     */
    public static Future<?> executeInNormalThread(Runnable runnable, long delayMillis) {
        if (mNormalThread == null) mNormalThread = Executors.newCachedThreadPool();
        if (delayMillis > 0) {
            return mNormalThread.submit(() -> {
                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            Log.e("zys--------", "executeInNormalThread error", e);
                            return;
                        }
                        runnable.run();
                    }
            );
        } else return mNormalThread.submit(runnable);
    }

    public static String getTime() {
        return DateUtils.getTime_HHmmssSSS_();
    }
}
