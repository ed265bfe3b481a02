package cn.ixverex.muguang;

public class AppLauncherAccess {
    public static void show(android.app.Activity a) throws Exception {
        AppLauncher.show(a, 0);
    }
}
