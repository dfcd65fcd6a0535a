/*
 * A Sugar ORM record holding a single message text that is unique across its table.
 */
package DBHandler;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DBMessage extends SugarRecord {


    @Unique
    public String messages;
    public DBMessage() {

    }
    public DBMessage(String message){
        messages = message;
    }

}
