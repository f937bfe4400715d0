package ru.rentazo.ukclient.data.cache.model;

import androidx.room.Entity;

/**
 * Room table of the device push token. The columns are the fields of {@link FcmToken}; the DAO
 * reads and writes FcmToken objects against this table.
 */
@Entity(tableName = "Current_FcmToken")
public class CurrentFcmToken extends FcmToken {
}
