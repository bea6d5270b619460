/*
 * Shows a dialog that inflates a layout chosen at creation, applies a window animation and hands
 * its view to a callback for wiring. newInstance stores the layout, callback and style in static
 * fields rather than in arguments, so every instance shares the values from the latest call. A
 * dialog the system creates again later uses whatever was set last. newInstance must run before
 * show.
 */
package app.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import androidx.fragment.app.DialogFragment;

public class AnimatedDialogFragment extends DialogFragment {
    public static ViewReadyListener callback;
    public static int layoutId;
    public static int animationStyle;

    public static AnimatedDialogFragment newInstance(int layoutId, ViewReadyListener callback, int animationStyle) {
        AnimatedDialogFragment.layoutId = layoutId;
        AnimatedDialogFragment.callback = callback;
        AnimatedDialogFragment.animationStyle = animationStyle;
        return new AnimatedDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A style of -1 or lower skips this block. Otherwise the window animation is set, and the
        // host is asked for portrait and then nosensor orientation, leaving the second request in
        // effect.
        if (animationStyle > -1) {
            if (Objects.requireNonNull(getDialog()).getWindow() != null) {
                Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = animationStyle;

                Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
        // newInstance sets no arguments, so the callback receives null here unless a caller has
        // set them.
        if (callback != null) {
            callback.onViewReady(view, getArguments());
        }
    }

    public interface ViewReadyListener {
        void onViewReady(View view, Bundle arguments);
    }
}
