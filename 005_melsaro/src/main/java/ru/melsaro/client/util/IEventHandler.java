/*
 * Callbacks reporting finished network setup, an error message, or exit.
 */
package ru.melsaro.client.util;

/**
 * Control events interface
 *
 */
public interface IEventHandler {

    void networkInitFinished();

    void error(String errMessage);

    void exit();
}
