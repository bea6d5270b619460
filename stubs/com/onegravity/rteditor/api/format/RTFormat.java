/*
 * Stand-in for Android-RTEditor: the formats of the editor's text.
 */
package com.onegravity.rteditor.api.format;

public enum RTFormat {
    PLAIN_TEXT, HTML
}
