package cn.ixverex.muguang.eventbus;

/**
 * The menu button was pressed; the drawer toggles.
 */
public class MenuClickEvent {
}
