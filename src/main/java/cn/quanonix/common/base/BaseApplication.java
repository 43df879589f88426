/*
 * Application subclass that stores itself in a static field during onCreate, so the static helpers
 * can return string resources and Resources without a Context. The helpers dereference that field,
 * so they fail if called before onCreate has run.
 */
package cn.quanonix.common.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.quanonix.common.util.LogUtil;

public class BaseApplication extends Application {
    private static BaseApplication application;
    public static final String TAG = BaseApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        LogUtil.init();

    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * 获取字符串资源
     *
     * @param id
     * @return
     */
    public static String getStr(int id) {
        return application.getString(id);
    }

    /**
     * 获取带格式化参数的字符串资源
     *
     * @param id
     * @param array
     * @return
     */
    public static String getStr(int id, Object... array) {
        return application.getString(id, array);
    }

    public static Resources getRes() {
        return application.getResources();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From Lollipop on, the runtime loads multiple dex files natively, so MultiDex.install is
        // needed only below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }
    }

}
