/*
 * Holds one message text together with the strings fWarn and fName, the int _pType and the strings
 * _tId and _fId. It has no parent class and does no checking.
 */
package cn.ixverex.muguang.bean;

public class PushMessageBean {


    private String msg;
    private String fWarn;
    private String fName;
    /**
     * The accessors keep the leading underscore, as in get_pType and set_pType. _pType is 0 when
     * unset, and the strings are null.
     */
    private int _pType;
    private String _tId;
    private String _fId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getfWarn() {
        return fWarn;
    }

    public void setfWarn(String fWarn) {
        this.fWarn = fWarn;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int get_pType() {
        return _pType;
    }

    public void set_pType(int _pType) {
        this._pType = _pType;
    }

    public String get_tId() {
        return _tId;
    }

    public void set_tId(String _tId) {
        this._tId = _tId;
    }

    public String get_fId() {
        return _fId;
    }

    public void set_fId(String _fId) {
        this._fId = _fId;
    }
}
