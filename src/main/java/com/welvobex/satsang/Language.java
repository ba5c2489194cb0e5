/*
 * Names four languages: English, Hindi, Marathi and Panjabi.
 */
package com.welvobex.satsang;

public enum Language {
		English,
        Hindi,
		Marathi,
		Panjabi;
}
