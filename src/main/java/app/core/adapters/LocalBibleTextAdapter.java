/*
 * Adds nothing to BibleTextAdapter; the separate class only gives the second column its own type,
 * with the same verse rows and number option.
 */
package app.core.adapters;

import android.content.Context;

import com.pelvatro.dataModels.BibleTextModel;

import java.util.List;

/**
 * The Twi column of the conference's Bible panel, shown the way the English one is.
 */
public class LocalBibleTextAdapter extends BibleTextAdapter {

    public LocalBibleTextAdapter(Context context, List<BibleTextModel> verses, boolean showNumbers) {
        super(context, verses, showNumbers);
    }
}
