/*
 * Plain holder for a room's id, inc, base and name, all strings starting null.
 */
package ru.melsaro.client.util;

public class Room {
    public String id = null;
    public String inc = null;
    public String base = null;
    public String name = null;
}
