/*
 * A plain data holder whose constructors each fill one separate group of fields: the login pair, a
 * check record, an SMS entry, a reminder entry, a Hesab pair, a bank pair and a Shobeh triple. The
 * overloads differ only in parameter count and types, so the argument types of a call pick the
 * group, and every field of the other groups keeps its default of 0 or null. Only the bank, Shobeh
 * and Hesab fields have getters and setters; the rest are package-private and are read directly.
 */
package ir.cybenia.call_rejection_new;

public class DataInfo {


    int bank_Id;
    String bank_Name;
    int Shobeh_Id;
    String Shobeh_Name;
    String Shobeh_Tel;

    int IdCheck;
    String ChechDate;
    String Hesab_No;
    String CheckNo;
    String CheckPrice;
    String Babat;
    String PersonName;
    String PersonNumber;
    Boolean IsPardakhte;
    Boolean IsPass;
    Boolean IsBargashte;
    Boolean IsDeleted;

    int Hesab_Id;
    String LogIn_Id;
    String LogIn_Password;

    String Reminder_Id;
    String Reminder_Date;
    String Reminder_Matn;
    String Reminder_Time;

    String Sms_Id;
    String Sms_Date;
    String Sms_Matn;
    String Sms_Phone;
    String Sms_Time;

    public DataInfo(String LogIn_Id, String LogIn_Password) {
        this.LogIn_Id = LogIn_Id;
        this.LogIn_Password = LogIn_Password;
    }

    /**
     * Fills the check group plus bank_Name, Shobeh_Name and Hesab_No. The booleans arrive as
     * IsPass, IsBargashte, IsPardakhte, IsDeleted, and the date is stored in the field ChechDate.
     */
    public DataInfo(int IdCheck, String CheckDate, String bank_Name, String Shobeh_Name, String Hesab_No, String CheckNo, String CheckPrice, String Babat, String PersonName, String PersonNumber, Boolean IsPass, Boolean IsBargashte, Boolean IsPardakhte, Boolean IsDeleted) {
        this.IdCheck = IdCheck;
        this.ChechDate = CheckDate;
        this.bank_Name = bank_Name;
        this.Shobeh_Name = Shobeh_Name;
        this.Hesab_No = Hesab_No;
        this.CheckNo = CheckNo;
        this.CheckPrice = CheckPrice;
        this.Babat = Babat;
        this.PersonName = PersonName;
        this.PersonNumber = PersonNumber;

        this.IsPardakhte = IsPardakhte;
        this.IsPass = IsPass;
        this.IsBargashte = IsBargashte;
        this.IsDeleted = IsDeleted;
    }

    /**
     * Five strings select this SMS overload and four strings select the reminder one below, so
     * adding or dropping one argument silently switches which field group is filled.
     */
    public DataInfo(String Id, String Date, String Matn, String Phone, String Time) {
        this.Sms_Id = Id;
        this.Sms_Date = Date;
        this.Sms_Matn = Matn;
        this.Sms_Phone = Phone;
        this.Sms_Time = Time;
    }

    public DataInfo(String Id, String Date, String Matn, String Time) {
        this.Reminder_Id = Id;
        this.Reminder_Date = Date;
        this.Reminder_Matn = Matn;
        this.Reminder_Time = Time;
    }

    /**
     * (String, int) fills the Hesab pair, while the next overload (int, String) fills the bank
     * pair, so swapping the argument order changes which fields are set.
     */
    public DataInfo(String HesabNo, int HesabId) {
        this.Hesab_No = HesabNo;
        this.Hesab_Id = HesabId;
    }

    public DataInfo(int BankId, String BankName) {
        this.bank_Id = BankId;
        this.bank_Name = BankName;
    }

    /**
     * An int followed by two Strings selects this Shobeh overload instead of the bank one.
     */
    public DataInfo(int ShobehId, String ShobehName, String ShobehTel) {
        this.Shobeh_Id = ShobehId;
        this.Shobeh_Name = ShobehName;
        this.Shobeh_Tel = ShobehTel;
    }

    public int getBank_Id() {
        return bank_Id;
    }

    public void setBank_Id(int bank_Id) {
        this.bank_Id = bank_Id;
    }

    public String getBank_Name() {
        return bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        this.bank_Name = bank_Name;
    }

    public int getShobeh_Id() {
        return Shobeh_Id;
    }

    public void setShobeh_Id(int shobeh_Id) {
        Shobeh_Id = shobeh_Id;
    }

    public String getShobeh_Name() {
        return Shobeh_Name;
    }

    public void setShobeh_Name(String shobeh_Name) {
        Shobeh_Name = shobeh_Name;
    }

    public String getShobeh_Tel() {
        return Shobeh_Tel;
    }

    public void setShobeh_Tel(String shobeh_Tel) {
        Shobeh_Tel = shobeh_Tel;
    }

    public int getHesab_Id() {
        return Hesab_Id;
    }

    public void setHesab_Id(int hesab_Id) {
        Hesab_Id = hesab_Id;
    }

    public String getHesab_No() {
        return Hesab_No;
    }

    public void setHesab_No(String hesab_No) {
        Hesab_No = hesab_No;
    }
}
