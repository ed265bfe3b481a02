/*
 * Bundles a notice snapshot, system configuration and version data in a DataBean typed to itself.
 */
package cn.ixverex.muguang.bean;

public class UpdateVersionBean extends DataBean<UpdateVersionBean> {

    /**
     * A MiniNoticeBean, so it carries the two last-notice times, where 0 means nothing new.
     */
    private MiniNoticeBean notice;
    private SystemConfigBean sysConf;
    private VersionBean version;

    public MiniNoticeBean getNotice() {
        return notice;
    }

    public void setNotice(MiniNoticeBean notice) {
        this.notice = notice;
    }

    public SystemConfigBean getSysConf() {
        return sysConf;
    }

    public void setSysConf(SystemConfigBean sysConf) {
        this.sysConf = sysConf;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

}
