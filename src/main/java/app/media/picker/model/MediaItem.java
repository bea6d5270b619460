package app.media.picker.model;

import java.io.File;

public class MediaItem
{

    public boolean selected = false;
    public int type;
    public String path;

    /**
     * The from file is not stored; path comes from filePath.
     */
    public MediaItem(final int type, final File from, final String filePath, final boolean isSelected)
    {
        this.type = type;
        path = filePath;
        selected = isSelected;
    }

}
