/*
 * Describes a tag as a text plus an attribute object and a position object; all three start null
 * and are set independently.
 */
package cn.ixverex.muguang.bean;

public class TagBean {

    private String tag;
    private TagAttrBean attr;
    private TagPosBean pos;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public TagAttrBean getAttr() {
        return attr;
    }

    public void setAttr(TagAttrBean attr) {
        this.attr = attr;
    }

    public TagPosBean getPos() {
        return pos;
    }

    public void setPos(TagPosBean pos) {
        this.pos = pos;
    }
}
