/*
 * Plain holder for six string values, each with a getter and setter pair. Setters store the
 * argument unchanged and getters return it, with no parsing or checks, so every value is null
 * until it is set.
 */
package cc.kl.com.Activity;

public class JifenInfo {

    /**
     * The fields are package-private, so classes in cc.kl.com.Activity can also read and write
     * them directly without the accessors.
     */
    String Total;
    String Reg;
    String HelpPull;
    String HadCash;
    String Cash;
    String CashM;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getReg() {
        return Reg;
    }

    public void setReg(String Reg) {
        this.Reg = Reg;
    }

    public String getHelpPull() {
        return HelpPull;
    }

    public void setHelpPull(String HelpPull) {
        this.HelpPull = HelpPull;
    }

    public String getHadCash() {
        return HadCash;
    }

    public void setHadCash(String HadCash) {
        this.HadCash = HadCash;
    }

    public String getCash() {
        return Cash;
    }

    public void setCash(String Cash) {
        this.Cash = Cash;
    }

    public String getCashM() {
        return CashM;
    }

    public void setCashM(String CashM) {
        this.CashM = CashM;
    }
}
