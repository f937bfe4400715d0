package ru.rentazo.ukclient.data.cache.model;

import androidx.room.Entity;

/**
 * Room table of the signed-in person. The columns are the fields of {@link Person}; the DAO reads
 * and writes Person objects against this table.
 */
@Entity(tableName = "Current_Person")
public class CurrentPerson extends Person {
}
