package cn.ixverex.muguang.eventbus;

/**
 * The cards page is to slide in.
 */
public class OpenMainFragmentEvent {
}
