/*
 * One callback; the host gets the message and its list position to resend.
 */
package cn.ixverex.muguang.listener;

import cn.ixverex.muguang.bean.ChatMsgBean;

/**
 * A failed chat message at a list position is to be sent again.
 */
public interface ChatActionListener {

    void onResend(ChatMsgBean message, int position);
}
