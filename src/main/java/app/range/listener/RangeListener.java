/*
 * Listener that receives a new minimum and maximum as Number values.
 */
package app.range.listener;

public interface RangeListener {
    void onRangeChanged(Number minValue, Number maxValue);
}
