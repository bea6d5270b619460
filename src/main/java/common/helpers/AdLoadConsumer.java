/*
 * An RxJava consumer tied to one ad row: each NativeAd it receives is passed, along with the row's
 * context, container and ad view, to AppUtils.showNativeAd, so the same instance can display every
 * ad that arrives for that row.
 */
package common.helpers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import app.core.utils.AppUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows each native ad that comes for an ad row in the row's container.
 */
public class AdLoadConsumer implements Consumer<NativeAd> {
    public final Context context;
    public final FrameLayout container;
    public final View adView;

    public AdLoadConsumer(Context context, FrameLayout container, View adView) {
        this.context = context;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void accept(NativeAd nativeAd) {
        AppUtils.showNativeAd(context, container, nativeAd, adView);
    }
}
