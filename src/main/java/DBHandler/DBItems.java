/*
 * A Sugar ORM record for one named entry and its settings, keyed by Name. Every field is a String
 * column, so flags, times and durations are stored as text, and nothing here parses or checks
 * them.
 */
package DBHandler;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DBItems extends SugarRecord {


    /**
     * Name carries a uniqueness constraint, so the table holds at most one row per Name; MainName
     * has no such constraint.
     */
    @Unique
    public String Name;
    public String MainName;
    public String numbers;
    public String message;
    public String active;
    public String Checked;
    public String calllog;
    public String calllogmessage;
    public String calllogmain;
    public String smsState;
    public String smsStateapp;
    public String condition;
    public String savecancel;
    public String conditiontime;
    public String duration;

    /**
     * Sugar ORM uses this no-argument constructor to build objects from the rows it reads.
     */
    public DBItems() {

    }
    /**
     * The arguments map one to one, in order, onto the fields of the same names.
     */
    public DBItems(String Name,String MainName,String numbers,String message,String active,String Checked,String calllog,String calllogmessage,
                    String calllogmain,String smsState,String smsStateapp,String condition,String savecancel,String conditiontime,String duration){
        this.Name = Name;
        this.MainName = MainName;
        this.numbers = numbers;
        this.message = message;
        this.active = active;
        this.Checked = Checked;
        this.calllog = calllog;
        this.calllogmessage = calllogmessage;
        this.calllogmain = calllogmain;
        this.smsState = smsState;
        this.smsStateapp = smsStateapp;
        this.condition = condition;
        this.savecancel = savecancel;
        this.conditiontime = conditiontime;
        this.duration = duration;

    }

}
