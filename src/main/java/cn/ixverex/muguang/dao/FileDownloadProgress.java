/*
 * Holds one progress record keyed by a boxed Long id, made of a path, a thread number and a
 * downloaded length. Every field is a boxed or reference type, so any of them may be null. Access
 * is through plain getters and setters only.
 */
package cn.ixverex.muguang.dao;

/**
 * Entity mapped to table "FILE_DOWNLOAD_PROGRESS".
 */
public class FileDownloadProgress {

    /**
     * Boxed Long, so it is null until it is given through a constructor or setId.
     */
    private Long id;
    private String downpath;
    private Integer threadid;
    /**
     * An Integer, so the length is limited to Integer.MAX_VALUE (2147483647). It is null until it
     * is set.
     */
    private Integer downlength;

    public FileDownloadProgress() {
    }

    public FileDownloadProgress(Long id) {
        this.id = id;
    }

    public FileDownloadProgress(Long id, String downpath, Integer threadid, Integer downlength) {
        this.id = id;
        this.downpath = downpath;
        this.threadid = threadid;
        this.downlength = downlength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownpath() {
        return downpath;
    }

    public void setDownpath(String downpath) {
        this.downpath = downpath;
    }

    public Integer getThreadid() {
        return threadid;
    }

    public void setThreadid(Integer threadid) {
        this.threadid = threadid;
    }

    public Integer getDownlength() {
        return downlength;
    }

    public void setDownlength(Integer downlength) {
        this.downlength = downlength;
    }
}
