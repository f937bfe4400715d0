/*
 * Supplies a new, empty PaidAppeal whenever the base editor view model calls takeAppeal, fitting
 * the generic editor to paid appeals.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.editor;

import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseEditorAppealViewModel;

public class EditorPaidAppealViewModel extends BaseEditorAppealViewModel<PaidAppeal> {

    @Override
    protected PaidAppeal takeAppeal() {
        return new PaidAppeal();
    }
}
