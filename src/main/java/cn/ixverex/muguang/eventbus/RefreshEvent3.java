package cn.ixverex.muguang.eventbus;

/**
 * The favour lists are to reload.
 */
public class RefreshEvent3 {
}
