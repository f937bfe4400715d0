/*
 * Pairs an InvoicePayment with the BlockPayingsBinding that displays it, so code handling one
 * payment block can reach both its data and its views.
 */
package ru.rentazo.ukclient.ui.root.ls;

import ru.rentazo.ukclient.databinding.BlockPayingsBinding;

public class InvoicePaymentView {
    private InvoicePayment invoicePayment;
    private BlockPayingsBinding payingBlock;
    private boolean blockIsExpanded;

    public InvoicePaymentView(InvoicePayment invoicePayment,
                       BlockPayingsBinding payingBlock) {
        this.invoicePayment = invoicePayment;
        this.payingBlock = payingBlock;
    }

    public InvoicePayment getInvoicePayment() {
        return invoicePayment;
    }

    public BlockPayingsBinding getPayingBlock() {
        return payingBlock;
    }
}
