/*
 * Builds text media types in a static initializer. Of these, only text/plain is kept, in PLAIN.
 */
package net.jalvovia.content;

import collections.EmptyList;

public abstract class MediaTypes {
    public static final TextDecoder PLAIN;

    static {
        new TextDecoder("text", "*", EmptyList.INSTANCE);
        // PLAIN has type "text", subtype "plain", and an empty list as its third argument.
        PLAIN = new TextDecoder("text", "plain", EmptyList.INSTANCE);
        new TextDecoder("text", "css", EmptyList.INSTANCE);
        new TextDecoder("text", "csv", EmptyList.INSTANCE);
        new TextDecoder("text", "html", EmptyList.INSTANCE);
        new TextDecoder("text", "javascript", EmptyList.INSTANCE);
        new TextDecoder("text", "vcard", EmptyList.INSTANCE);
        new TextDecoder("text", "xml", EmptyList.INSTANCE);
        new TextDecoder("text", "event-stream", EmptyList.INSTANCE);
    }
}
