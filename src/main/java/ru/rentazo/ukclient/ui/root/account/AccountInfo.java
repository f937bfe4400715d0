/*
 * Snapshot of the data the account screen shows. The three-argument constructor builds an
 * unconfirmed account with login null and notification flag false; the five-argument one adds both
 * for a confirmed account. There are no setters, so a change means building a new instance.
 */
package ru.rentazo.ukclient.ui.root.account;

class AccountInfo {
    private final String fio;
    private final String address;
    private final boolean isConfirmed;
    private String login;
    private boolean isRecipientOfNotifications;

    public String getFio() {
        return fio;
    }

    public String getAddress() {
        return address;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public String getLogin() {
        return login;
    }

    public boolean isRecipientOfNotifications() {
        return isRecipientOfNotifications;
    }

    AccountInfo(String fio, String address, boolean isConfirmed,
                String login, boolean isRecipientOfNotifications
    ) {
        this(fio, address, isConfirmed);
        this.login = login;
        this.isRecipientOfNotifications = isRecipientOfNotifications;
    }

    AccountInfo(String fio, String address, boolean isConfirmed) {
        this.fio = fio;
        this.address = address;
        this.isConfirmed = isConfirmed;
    }
}
