/*
 * Static helpers for styling posts and showing shared prompts. Three resource tables turn the
 * small integer codes stored on posts into colours, fonts and text sizes; callers index them
 * directly, so every code must stay within its table's length. The remaining methods are stateless
 * utilities, plus two dialogs that open another activity when the user confirms.
 */
package app.logging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelvatro.christian_community.video_and_picture_downloader.VideoAndPictureInstallActivity;
import com.pelvatro.superenglishandtwibible.R;

import app.core.utils.AppUtils;

import java.util.ArrayList;

public class UiHelper {

    /**
     * Position is the stored colour code: code 0 is palette_1, so valid codes run 0–9.
     */
    public static final int[] paletteColors = {R.color.palette_1,
            R.color.palette_2, R.color.palette_3, R.color.palette_4, R.color.palette_5,
            R.color.palette_6, R.color.palette_7, R.color.palette_8, R.color.palette_9,
            R.color.palette_10};

    /**
     * Indexed by a post's font code: 22 entries, codes 0–21. Inserting an entry in the middle
     * would shift the font of every existing code after it.
     */
    public static final int[] fontFamilies = {
            R.font.dancing_script_bold, R.font.quicksand_bold,
            R.font.sansita, R.font.segoe_ui_italic,
            R.font.segoe_ui, R.font.segeo_ui_bold,
            R.font.roboto_medium, R.font.audiowide, R.font.merienda_one,
            R.font.open_sans_light, R.font.jura_semibold, R.font.lobster, R.font.pacifico,
            R.font.yellowtail, R.font.shadows_into_light, R.font.abril_fatface,
            R.font.satisfy, R.font.caveat, R.font.caveat_bold, R.font.cormorant_garamond_medium,
            R.font.cinzel, R.font.redressed
    };

    /**
     * Nine sizes; fontSizeForLength picks from indices 0–5 and 8.
     */
    public static final int[] fontSizes = {R.dimen.font_size_1,
            R.dimen.font_size_2, R.dimen.font_size_3, R.dimen.font_size_4, R.dimen.font_size_5,
            R.dimen.font_size_6, R.dimen.font_size_7, R.dimen.font_size_8, R.dimen.font_size_9,
    };

    /**
     * Sets the fill colour in place for the three drawable types handled. Any other type, and
     * null, is left unchanged. The drawable is made its own first: drawables of one resource (or
     * one colour value) share their state, so every other view showing it would change too.
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) drawable.mutate();
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by screen density and rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // rounds to 28 px.
        return Math.round(dp * displayMetrics.density);
    }

    public static int fontSizeForLength(String string) {
        int length = string.length();
        // Buckets of 20 characters map to the first six sizes: 45 characters falls in 41–60 and
        // gets fontSizes[2]. Length 0 and anything over 120 both reach the final branch and get
        // fontSizes[8].
        if (length > 0 && length <= 20) return fontSizes[0];
        else if (length > 20 && length <= 40) return fontSizes[1];
        else if (length > 40 && length <= 60) return fontSizes[2];
        else if (length > 60 && length <= 80) return fontSizes[3];
        else if (length > 80 && length <= 100) return fontSizes[4];
        else if (length > 100 && length <= 120) return fontSizes[5];
        else return fontSizes[8];
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showModuleInstallDialog(Context context) {
        // All texts are looked up by resource name through AppUtils.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setMessage(AppUtils.getStringByName(context, "module_download_message"))
                .setPositiveButton(AppUtils.getStringByName(context, "install"), (dialog, which) -> {
                    // Closes the prompt before opening the install screen, which receives the
                    // module names as an ArrayList extra under "moduleNames".
                    dialog.cancel();
                    Intent intent = new Intent(context, VideoAndPictureInstallActivity.class);
                    ArrayList<String> moduleNames = new ArrayList<>();
                    moduleNames.add("media_editing_ondemand_module");
                    intent.putExtra("moduleNames", moduleNames);
                    context.startActivity(intent);
                })
                .setNegativeButton(AppUtils.getStringByName(context, "not_now"), (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The title is set on the built dialog rather than the builder; either way it is in place
        // before show.
        alertDialog.setTitle(AppUtils.getStringByName(context, "module_not_installed_title"));
        alertDialog.show();
    }

    public static boolean requireRegistration(Context context) {
        // A stored user counts as registered, and true comes back straight away. Otherwise the
        // prompt is shown and false is returned at once, without waiting for the user's choice, so
        // callers should drop the guarded action on false.
        if (UserSession.getInstance(context).getUser() == null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog
                    .Builder(context);
            alertDialogBuilder
                    .setMessage(AppUtils.getStringByName(context, "reg_dialog_message"))
                    .setPositiveButton(AppUtils.getStringByName(context, "reg_button_pos_text"), (dialog, which) -> {
                        Intent intent = new Intent();
                        // The registration screen is named by a class string within the app's own
                        // package, so a wrong name fails only at run time, with
                        // ActivityNotFoundException.
                        intent.setClassName(context.getPackageName(), "com.pelvatro.activities.RegistrationOverview");
                        context.startActivity(intent);
                    })
                    .setNegativeButton(AppUtils.getStringByName(context, "not_now"), (dialog, which) -> dialog.cancel());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setTitle(AppUtils.getStringByName(context, "reg_dialog_title"));
            alertDialog.show();
            return false;
        } else return true;
    }
}
