/*
 * One global language string, starting empty, that any code can read or replace.
 */
package com.welvobex.satsang;

public class LanguageSettings {
    public static String language;

    static {
        language = "";
    }
}
