/*
 * Holds one invoice's payment data (its number, its balance text, the SaldoMode that picks its
 * labels and payment path, and whether it can be paid), set once in the constructor and only read
 * afterwards.
 */
package ru.rentazo.ukclient.ui.root.ls;

public class InvoicePayment {
    private String saldo;
    private LsFragment.SaldoMode saldoMode;
    private boolean isPayable;
    private String invoiceNumber;

    /**
     * The invoice number comes first among the arguments, unlike the field order.
     */
    public InvoicePayment(String invoiceNumber, String saldo, LsFragment.SaldoMode saldoMode, boolean isPayable) {
        this.saldo = saldo;
        this.saldoMode = saldoMode;
        this.isPayable = isPayable;
        this.invoiceNumber = invoiceNumber;
    }

    public String getSaldo() {
        return saldo;
    }

    public LsFragment.SaldoMode getSaldoMode() {
        return saldoMode;
    }

    public boolean isPayable() {
        return isPayable;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }
}
