/*
 * Plain holder for a player's name and balance, both strings starting null.
 */
package ru.melsaro.client.util;

public class PlayerInfo {
    public String name = null;
    public String balance = null;
}
