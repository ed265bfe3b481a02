package cn.ixverex.muguang.eventbus;

/**
 * The viewed user was added to or removed from the blacklist.
 */
public class BlacklistChangedEvent {
}
