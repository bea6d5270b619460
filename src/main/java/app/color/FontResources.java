/*
 * Holds 46 named int constants, each declared static final without a value and assigned exactly
 * once in the static initializer below. Because the values are set in a static block rather than
 * on the declarations, Java does not treat them as compile-time constants. They are read when the
 * class initializes, are not inlined into callers, and cannot be used as switch case labels.
 */
package app.color;

/**
 * Every field must get a value in the static block, because a blank static final left unassigned
 * fails compilation; adding a field means adding its assignment too.
 */
public final class FontResources {
    public static final int quicksand;
    public static final int open_sans_light;
    public static final int sansita;
    public static final int lobster;
    public static final int pacifico;
    public static final int yellowtail;
    public static final int satisfy;
    public static final int google_sans_regular;
    public static final int google_sans_medium;
    public static final int jura_semibold;
    public static final int dancing_script_bold;
    public static final int segoe_ui;
    public static final int segoe_ui_italic;
    public static final int segeo_ui_bold;
    public static final int shadows_into_light;
    public static final int alatsi_reqular;
    public static final int alegreya_bold;
    public static final int arapey;
    public static final int assistant;
    public static final int audiowide;
    public static final int black_ops_one;
    public static final int caveat;
    public static final int caveat_bold;
    public static final int chewy;
    public static final int cinzel;
    public static final int cormorant_garamond_medium;
    public static final int digital_display;
    public static final int frijole;
    public static final int graduate;
    public static final int handlee;
    public static final int kalam_bold;
    public static final int marck_script;
    public static final int merienda;
    public static final int merienda_one;
    public static final int monofett;
    public static final int old_standard_tt;
    public static final int philosopher_bold;
    public static final int pirata_one;
    public static final int pontano_sans;
    public static final int abril_fatface;
    public static final int quicksand_bold;
    public static final int redressed;
    public static final int roboto_medium;
    public static final int roboto;
    public static final int rye;
    public static final int source_sans_pro;

    static {
        // The values run without gaps from 2131296256 to 2131296301 and rise by one in
        // alphabetical order of the field names, not in declaration order; quicksand, declared
        // first, gets 2131296288.
        quicksand = 2131296288;
        open_sans_light = 2131296283;
        sansita = 2131296294;
        lobster = 2131296277;
        pacifico = 2131296284;
        yellowtail = 2131296301;
        satisfy = 2131296295;
        google_sans_regular = 2131296272;
        google_sans_medium = 2131296271;
        jura_semibold = 2131296275;
        dancing_script_bold = 2131296268;
        segoe_ui = 2131296297;
        segoe_ui_italic = 2131296298;
        // segeo_ui_bold gets 2131296296, one below segoe_ui, because its spelling sorts before
        // segoe in that alphabetical run.
        segeo_ui_bold = 2131296296;
        shadows_into_light = 2131296299;
        alatsi_reqular = 2131296257;
        alegreya_bold = 2131296258;
        arapey = 2131296259;
        assistant = 2131296260;
        audiowide = 2131296261;
        black_ops_one = 2131296262;
        caveat = 2131296263;
        caveat_bold = 2131296264;
        chewy = 2131296265;
        cinzel = 2131296266;
        cormorant_garamond_medium = 2131296267;
        digital_display = 2131296269;
        frijole = 2131296270;
        graduate = 2131296273;
        handlee = 2131296274;
        kalam_bold = 2131296276;
        marck_script = 2131296278;
        merienda = 2131296279;
        merienda_one = 2131296280;
        monofett = 2131296281;
        old_standard_tt = 2131296282;
        philosopher_bold = 2131296285;
        pirata_one = 2131296286;
        pontano_sans = 2131296287;
        // abril_fatface sorts first alphabetically, so it holds the lowest value, 2131296256.
        abril_fatface = 2131296256;
        quicksand_bold = 2131296289;
        redressed = 2131296290;
        roboto_medium = 2131296292;
        roboto = 2131296291;
        rye = 2131296293;
        source_sans_pro = 2131296300;
    }
}
