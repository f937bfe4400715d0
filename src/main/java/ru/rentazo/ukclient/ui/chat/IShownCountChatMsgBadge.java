/*
 * Lets a host clear the badge counting unread chat messages.
 */
package ru.rentazo.ukclient.ui.chat;

public interface IShownCountChatMsgBadge {

    void removeUnreadChatMessagesCountBadge();

}
