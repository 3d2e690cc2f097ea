package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
@Table(name = "collect_table")
public class CollectRecord {
    /**
     * The columns are public fields, so the getters and setters are optional and read or write the
     * same storage.
     */
    @Column(name = "c_data")
    public String data;
    @Column(name = "c_expand1")
    public String expand1;
    @Column(name = "c_expand2")
    public String expand2;
    @Column(name = "c_expint1")
    public int expint1;
    /**
     * The database layer generates the primary key on insert, so an id set before saving is not
     * the stored one.
     */
    @Column(autoGen = true, isId = true, name = "_id")
    public long id;
    @Column(name = "c_timestamp")
    public long timestamp;
    @Column(name = "c_type")
    public int type;

    public String getData() {
        return this.data;
    }

    public String getExpand1() {
        return this.expand1;
    }

    public String getExpand2() {
        return this.expand2;
    }

    public int getExpint1() {
        return this.expint1;
    }

    public long getId() {
        return this.id;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExpand1(String expand1) {
        this.expand1 = expand1;
    }

    public void setExpand2(String expand2) {
        this.expand2 = expand2;
    }

    public void setExpint1(int expint1) {
        this.expint1 = expint1;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The text starts with DataDbBean and includes only id, data, timestamp and type; expand1,
        // expand2 and expint1 are left out.
        return "DataDbBean{id=" + this.id + ", data='" + this.data + '\'' + ", timestamp=" + this.timestamp + ", type=" + this.type + '}';
    }
}
