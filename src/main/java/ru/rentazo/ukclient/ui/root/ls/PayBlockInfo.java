/*
 * Holds the balance text, its LsFragment.SaldoMode and whether payment is possible for one pay
 * block; the values are set once in the constructor and only read through getters.
 */
package ru.rentazo.ukclient.ui.root.ls;

public class PayBlockInfo {
    private String saldo;
    private LsFragment.SaldoMode saldoMode;
    private boolean isPayable;

    public PayBlockInfo(String saldo, LsFragment.SaldoMode saldoMode, boolean isPayable) {
        this.saldo = saldo;
        this.saldoMode = saldoMode;
        this.isPayable = isPayable;
    }

    public String getSaldo() {
        return saldo;
    }

    public LsFragment.SaldoMode getSaldoMode() {
        return saldoMode;
    }

    public boolean isPayable()  {
        return isPayable;
    }
}
