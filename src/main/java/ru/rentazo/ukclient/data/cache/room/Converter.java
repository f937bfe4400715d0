package ru.rentazo.ukclient.data.cache.room;

/**
 * Type converters named by AccountDataBase. Every column of its three tables has a type SQLite
 * stores directly (text, number, flag as integer) and the embedded Release is kept as columns, so
 * no conversion is needed.
 */
public class Converter {
}
