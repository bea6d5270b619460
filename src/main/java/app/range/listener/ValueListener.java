/*
 * Listener that receives a single changed value as a Number.
 */
package app.range.listener;

public interface ValueListener {
    void onValueChanged(Number value);
}
