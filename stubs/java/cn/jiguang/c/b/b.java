// Stand-in for a class of the JPush SDK (cn.jiguang), as called by
// cn/jiguang/c/d/TaskRunnable.java: whether the push service runs in this process. The stand-in
// runs no push service, so nothing sets it and it stays false.
package cn.jiguang.c.b;

public class b {
    static volatile boolean serviceRunning;

    public static boolean c() {
        return serviceRunning;
    }
}
