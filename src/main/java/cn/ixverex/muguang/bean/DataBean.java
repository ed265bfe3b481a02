/*
 * A generic envelope whose payload type T is chosen by the subclass or caller. LoginBean and
 * PictureTokenBean extend it with themselves as T, so their payload has the same type as the
 * envelope.
 */
package cn.ixverex.muguang.bean;

/**
 * The server's answer envelope: code 200 is success, other codes carry err; data holds the payload.
 */
public class DataBean<T> {

    /**
     * 0 when absent from the answer, which is not the success code.
     */
    private int code;
    private String err;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
