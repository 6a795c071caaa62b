package com.melnorex.app;

/**
 * One dictionary entry: a word and its definition.
 */
public class Translation {
    String word;
    String translation;

    Translation(String word, String translation) {
        this.word = word;
        this.translation = translation;
    }
}
