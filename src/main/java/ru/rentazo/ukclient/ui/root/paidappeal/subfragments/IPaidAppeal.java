/*
 * Callbacks for cancelling a paid appeal and for rating a given one.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments;

import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;

public interface IPaidAppeal {
    void onCancelPaidAppeal();
    void onRatePaidAppeal(PaidAppeal paidAppeal);
}
