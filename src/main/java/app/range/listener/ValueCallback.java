/*
 * Callback that receives a single changed value as a Number.
 */
package app.range.listener;

public interface ValueCallback {
	void onValueChanged(Number value);
}
