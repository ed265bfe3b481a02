/*
 * Immutable pair of the edited field's type code and its new text, both set in the constructor and
 * returned as they are.
 */
package cn.ixverex.muguang.eventbus;

/**
 * A profile field of a type was edited to content.
 */
public class UserInfoEvent {
    private final int type;
    private final String content;

    public UserInfoEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
