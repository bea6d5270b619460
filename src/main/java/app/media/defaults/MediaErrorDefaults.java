package app.media.defaults;

import com.pelvatro.christian_community.components.StatusPreviewComponent;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

/**
 * Default implementations for media load-error callbacks.
 */
public final class MediaErrorDefaults
{
    /**
     * Default no-op handler for media load failures.
     */
    public static void onMediaLoadError(
        final StatusPreviewComponent.OnTimelinePlayFinished listener,
        final StatusItem statusItem
    )
    {
        // No UI action by default.
    }
}
