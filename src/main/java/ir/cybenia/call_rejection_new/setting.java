/*
 * Shared contact list that TransferActivity copies once in its onCreate.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBItems;

import java.util.ArrayList;

public class setting {
    public static ArrayList<DBItems> _contact = new ArrayList<>();
}
