/*
 * Receives the result code of a finished media command.
 */
package app.core.media;

/**
 * Told how a media command of the on-demand editing module ended: 1 is success.
 */
public interface BinaryExecutionCallback {
    void onResult(int resultCode);
}
