/*
 * Keeps one shared AppPaths, made from the first context given, and hands out folder paths under
 * the app's external files folder.
 */
package app.core.media;

import android.content.Context;

import java.io.File;

/**
 * The app's media folders, under its external files folder: the root (status files and profiles
 * beside it) and the media folder, where the media editors write their outputs.
 */
public class AppPaths {
    public static AppPaths instance;
    public final String rootPath;

    public AppPaths(Context context) {
        // Built from the application context, so no activity is held; the trailing separator lets
        // folder names be appended directly.
        rootPath = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }

    public static AppPaths getInstance(Context context) {
        // Once the instance exists, later calls ignore the context they pass.
        if (instance == null) {
            instance = new AppPaths(context);
        }
        return instance;
    }

    /** Ends with the separator. */
    public String getRootPath() {
        return rootPath;
    }

    /** The media folder, made when missing. */
    public String getMediaDirPath() {
        // Unlike the root path, the path returned here has no trailing separator.
        File dir = new File(rootPath + "media");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
