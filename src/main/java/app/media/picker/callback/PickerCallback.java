package app.media.picker.callback;

/**
 * Marker for the picker screen that receives selection updates.
 */
public interface PickerCallback
{
}
