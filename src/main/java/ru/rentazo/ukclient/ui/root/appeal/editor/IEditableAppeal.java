/*
 * Contract for an appeal editor: it reports edit mode and gets or sets the convenient date and
 * time range.
 */
package ru.rentazo.ukclient.ui.root.appeal.editor;

import java.util.Date;

public interface IEditableAppeal {
    boolean isEdit();

    Date getConvenientDate();

    Date getConvenientTimeFrom();

    Date getConvenientTimeTo();

    void setConvenientDate(Date date);

    void setConvenientTimeFrom(Date date);

    void setConvenientTimeTo(Date date);
}
