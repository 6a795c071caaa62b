package com.melnorex.app;

/**
 * A word the user has looked up, with how often it was looked up.
 */
public class TranslatedWord {
    String word;
    int frequency;
}
