package cn.ixverex.muguang.eventbus;

/**
 * The cards are to reload.
 */
public class RefreshEvent2 {
}
