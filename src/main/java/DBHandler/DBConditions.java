/*
 * A Sugar ORM record pairing one message with flags, a default and a custom from/to time and a
 * duration, all kept as text columns.
 */
package DBHandler;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DBConditions extends SugarRecord {


    /**
     * Uniqueness is on the message text, so each message can have at most one row in this table.
     */
    @Unique
    public String messages;
    public String active;
    public String Checked;
    public String fromtimedef;
    public String totimedef;
    public String fromtimecus;
    public String totimecus;
    public String duration;

    public DBConditions() {

    }
    public DBConditions(String message,String active,String Checked,String fromtimedef,String totimedef,String fromtimecus,
                        String totimecus,String duration){
        this.messages = message;
        this.active = active;
        this.Checked = Checked;
        this.fromtimedef = fromtimedef;
        this.totimedef = totimedef;
        this.fromtimecus = fromtimecus;
        this.totimecus = totimecus;
        this.duration = duration;

    }

}
