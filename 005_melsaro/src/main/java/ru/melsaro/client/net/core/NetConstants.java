/*
 * Byte markers framing each packet: PACKET_START, COMMAND and ARG strings each closed by
 * STRING_END, then PACKET_END.
 */
package ru.melsaro.client.net.core;

public class NetConstants {

    public static final int COMMAND = 3;
    public static final int ARG = 4;
    public static final int PACKET_START = 2;
    public static final int PACKET_END = 1;
    public static final int STRING_END = 0;
}
