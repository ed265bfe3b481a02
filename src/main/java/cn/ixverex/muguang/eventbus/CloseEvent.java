package cn.ixverex.muguang.eventbus;

/**
 * The favour screens are to close.
 */
public class CloseEvent {
}
