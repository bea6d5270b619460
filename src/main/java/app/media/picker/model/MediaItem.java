package app.media.picker.model;

import java.io.File;

public class MediaItem
{

    public boolean selected = false;
    public int type;
    public String path;

    /**
     * The from file is not stored; path comes from destination.
     */
    public MediaItem(final int type, final File from, final String destination, final boolean isSelected)
    {
        this.type = type;
        path = destination;
        selected = isSelected;
    }

}
