/*
 * Lets callers trigger notification checks after an account change or for a chat profile's count.
 */
package ru.rentazo.ukclient.ui;

public interface ICheckable {
    void checkNotificationAfterChangingAccount(String id);
    void checkChatNotificationCount(String refUserProfile);
}
