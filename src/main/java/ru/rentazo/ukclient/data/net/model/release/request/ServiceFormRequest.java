/*
 * Request body for submitting a service's filled-in form fields. The guid and field list are fixed
 * at construction, and the account token is set later.
 */
package ru.rentazo.ukclient.data.net.model.release.request;

import java.util.List;

import ru.rentazo.ukclient.data.net.model.acs.subservice.Field;

public class ServiceFormRequest {
    /**
     * The only mutable field. It stays null until setAccountToken is called.
     */
    private String accountToken;
    private final String guid;
    private final List<Field> form;

    public String getAccountToken() {return accountToken;}

    public void setAccountToken(String accountToken) {this.accountToken = accountToken;}

    public String getGuid() {return guid;}

    public List<Field> getListFieldsForm() {return form;}

    /**
     * Stores the given list reference without copying it.
     */
    public ServiceFormRequest(String serviceGuid, List<Field> listFieldsForm) {
        this.guid = serviceGuid;
        this.form = listFieldsForm;
    }
}
