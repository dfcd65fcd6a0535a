/*
 * A Sugar ORM record for one history entry, read by HistoryActivity from table D_BLOG, where type
 * is filtered as "call" or "sms".
 */
package DBHandler;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DBlog extends SugarRecord {


    public String Name;
    /**
     * The date string is the unique column, so two entries with equal date text cannot both be
     * stored.
     */
    @Unique
    public String date;
    public String numbers;
    public String message;
    public String active;
    public String type;

    public DBlog() {

    }
    public DBlog(String Name,String date,String numbers,String message,String active,String type){
        this.Name = Name;
        this.date = date;
        this.numbers = numbers;
        this.message = message;
        this.active = active;
        this.type = type;

    }

}
