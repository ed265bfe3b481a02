/*
 * A mutable holder filled through setters. tickerTitle, title and description are separate
 * strings, and type is a plain int chosen by whoever builds the bean.
 */
package cn.ixverex.muguang.bean;

/**
 * Text and type of a status bar notification built from a push message.
 */
public class NotificationBean {

    private String tickerTitle;
    private String title;
    private String description;
    /**
     * 0 when never set; any value is accepted.
     */
    private int type;

    public String getTickerTitle() {
        return tickerTitle;
    }

    public void setTickerTitle(String tickerTitle) {
        this.tickerTitle = tickerTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
