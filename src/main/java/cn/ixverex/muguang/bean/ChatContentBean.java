package cn.ixverex.muguang.bean;

/**
 * Content JSON of a system notice chat message: title, image and the page it opens.
 */
public class ChatContentBean {

    private String title;
    private String contentImg;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
