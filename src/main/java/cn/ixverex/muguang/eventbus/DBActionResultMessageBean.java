/*
 * Mutable holder of an action string and a result Bundle, filled through setters and packed into a
 * Parcel as a Parcelable. CREATOR rebuilds it through the protected Parcel constructor. A null
 * action or bundle is written and read back as null.
 */
package cn.ixverex.muguang.eventbus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of one DBIntentService action: the action string set by the starter and, for queries,
 * the result Bundle. Travels in the Intent as a Parcelable and is then posted on EventBus.
 */
public class DBActionResultMessageBean implements Parcelable {

    private String action;
    private Bundle resultBundle;

    public DBActionResultMessageBean() {
    }

    protected DBActionResultMessageBean(Parcel in) {
        action = in.readString();
        // Reads in the same order writeToParcel writes, action then bundle; the class loader lets
        // Parcelables stored inside the bundle be rebuilt.
        resultBundle = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<DBActionResultMessageBean> CREATOR = new Creator<DBActionResultMessageBean>() {
        @Override
        public DBActionResultMessageBean createFromParcel(Parcel in) {
            return new DBActionResultMessageBean(in);
        }

        @Override
        public DBActionResultMessageBean[] newArray(int size) {
            return new DBActionResultMessageBean[size];
        }
    };

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public void setResultBundle(Bundle resultBundle) {
        this.resultBundle = resultBundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping it there or here would make each
        // side read the other's bytes.
        dest.writeString(action);
        dest.writeBundle(resultBundle);
    }
}
