/*
 * Plain holder for a table id and player count, as strings starting null.
 */
package ru.melsaro.client.util;

public class Table {
    public String id = null;
    public String playersNum = null;
}
