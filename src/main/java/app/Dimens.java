/*
 * Maps the one dimension the code uses, sp_8, to the app's generated resource id, so callers need
 * not import R.
 */
package app;

import com.pelvatro.superenglishandtwibible.R;

/**
 * The dimensions that the code names through this table: each is the app's R.dimen of that name.
 */
public final class Dimens {
    public static final int sp_8 = R.dimen.sp_8;
}
