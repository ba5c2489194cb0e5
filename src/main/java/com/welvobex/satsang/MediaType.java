/*
 * The four media kinds a download or item can be tagged with.
 */
package com.welvobex.satsang;

public enum MediaType {
    Image,
    Video,
    Audio,
    PDFDocument
}
