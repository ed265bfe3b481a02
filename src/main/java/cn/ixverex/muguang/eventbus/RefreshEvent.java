package cn.ixverex.muguang.eventbus;

/**
 * Follow or blacklist relations changed; user lists reload.
 */
public class RefreshEvent {
}
