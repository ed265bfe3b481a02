package cn.ixverex.muguang.eventbus;

/**
 * The cards page is to slide out.
 */
public class CloseMainFragmentEvent {
}
