/*
 * Activities implement this hook to hear AppLifeObserver's foreground changes.
 */
package cn.quanonix.common.base;

/**
 * App切到后台、从后台回到前台时，前台页面收到的回调
 */
public interface AppLifeCallBack {

    void background();

    void forward();
}
