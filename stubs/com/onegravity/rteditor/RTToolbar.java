/*
 * Stand-in for Android-RTEditor: a formatting toolbar.
 */
package com.onegravity.rteditor;

public interface RTToolbar {
    void setToolbarListener(RTManager listener);
}
