/*
 * Holds the app's shared constant data and some mutable state shared across the whole process. The
 * data covers the 66-entry book table with its Old and New Testament slices, colour resource ids,
 * preference key strings and audio folder names. The book table drives the folder helpers.
 * getBookFolderNameFromApi matches a title, turns that book's code into an array index and passes
 * it to getBookFolderName, which formats the code as a two-digit folder name. Static setters and
 * getters hold the chosen book's titles and chapter count for every caller, and the remaining
 * helpers check the clock for night hours, test bookmark codes and load an ad into a view.
 */
package com.pelvatro.dataModels;

import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.gms.ads.AdView;

import app.core.utils.AppUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Constants {

    /**
     * Not final, so any code can reassign it, and getApiUrl falls back to whatever value it holds
     * at the moment of the call.
     */
    public static String apiUrl = "https://api.example/job_api/";
    public static int englishHeight;
    public static String YES = "yes", audiosFolderName = "audios";
    public static int twiHeight;


    public static final int RATING_POPUP_MAX_VISIT = 5;
    public static final String prefFontSizeKey = "fontSizeDefault";
    /**
     * Each entry's code equals its position plus one: Genesis at index 0 has code 1 and Revelation
     * at index 65 has code 66. getBookFolderNameFromApi relies on this when it subtracts one from
     * a code to get an index, so reordering or inserting entries breaks the folder lookup.
     */
    public static final Book[] allBooks = {
            new Book(1, "Genesis", "Gyenesis", 50, "Moses"),
            new Book(2, "Exodus", "Eksodos",40, "Moses"),
            new Book(3, "Leviticus", "Lewitikos", 27,"Moses"),
            new Book(4, "Numbers", "Numeri", 36,"Moses"),
            new Book(5, "Deuteronomy", "Deuteronomium", 34,"Moses"),
            new Book(6, "Joshua", "Yosua", 24, "Joshua"),
            new Book(7, "Judges", "Atemmufo", 21,"Samuel, Nathan, Gad"),
            new Book(8, "Ruth", "Rut", 4,"Samuel, Nathan, Gad"),
            new Book(9, "1 Samuel", "Samuel I", 31,"Samuel, Nathan, Gad"),
            new Book(10, "2 Samuel", "Samuel II", 24,"Samuel, Nathan, Gad"),
            new Book(11, "1 Kings", "Ahemfo I", 22, "Jeremiah"),
            new Book(12, "2 Kings", "Ahemfo II", 25, "Jeremiah"),
            new Book(13, "1 Chronicles", "Beresosem I", 29, "Ezra"),
            new Book(14, "2 Chronicles", "Beresosem II", 36, "Ezra"),
            new Book(15, "Ezra", "Esra", 10, "Ezra"),
            new Book(16, "Nehemiah", "Nehemia", 13,"Nehemiah, Ezra"),
            new Book(17, "Esther", "Ester", 10, "Mordecai"),
            new Book(18, "Job", "Hiob", 42, "Moses"),
            new Book(19, "Psalms", "Nnwom", 150,"David"),
            new Book(20, "Proverbs", "Mmebusem", 31,"Solomon"),
            new Book(21, "Ecclesiastes", "Osenkafo", 12,"Solomon"),
            new Book(22, "Song of Songs", "Nnwom Mu Dwom", 8,"Solomon"),
            new Book(23, "Isaiah", "Yesaia", 66,"Isaiah"),
            new Book(24, "Jeremiah", "Yeremia", 52,"Jeremiah"),
            new Book(25, "Lamentations", "Kwadwom", 5,"Jeremiah"),
            new Book(26, "Ezekiel", "Hesekiel", 48,"Ezekiel"),
            new Book(27, "Daniel", "Daniel", 12, "Daniel"),
            new Book(28, "Hosea", "Hosea", 14, "Hosea"),
            new Book(29, "Joel", "Yoel", 3, "Joel"),
            new Book(30, "Amos", "Amos", 9,"Amos"),
            new Book(31, "Obadiah", "Obadia", 1,"Obadiah"),
            new Book(32, "Jonah", "Yona", 4,"Jonah"),
            new Book(33, "Micah", "Mika", 7,"Micah"),
            new Book(34, "Nahum", "Nahum", 3,"Nahum"),
            new Book(35, "Habakkuk", "Habakuk", 3,"Habakkuk"),
            new Book(36, "Zephaniah", "Sefania", 3,"Zephaniah"),
            new Book(37, "Haggai", "Hagai", 2,"Haggai"),
            new Book(38, "Zechariah", "Sakaria", 14,"Zechariah"),
            new Book(39, "Malachi", "Malaki", 4,"Malachi"),

            new Book(40, "Matthew", "Mateo", 28,"Matthew"),
            new Book(41, "Mark", "Marko", 16,"John Mark"),
            new Book(42, "Luke", "Luka", 24,"Luke"),
            new Book(43, "John", "Yohane",21, "John, the Apostle"),
            new Book(44, "Acts", "Asomafo",28,"Luke"),
            new Book(45, "Romans", "Romafo", 16,"Paul"),
            new Book(46, "1 Corinthians", "Korintofo I", 16,"Paul"),
            new Book(47, "2 Corinthians", "Korintofo II", 13,"Paul"),
            new Book(48, "Galatians", "Galatifo", 6,"Paul"),
            new Book(49, "Ephesians", "Efesofo", 6,"Paul"),
            new Book(50, "Philippians", "Filipifo", 4,"Paul"),
            new Book(51, "Colossians", "Kolosefo", 4,"Paul"),
            new Book(52, "1 Thessalonians", "Tesalonikafo I", 5,"Paul"),
            new Book(53, "2 Thessalonians", "Tesalonikafo II", 3,"Paul"),
            new Book(54, "1 Timothy", "Timoteo I", 6,"Paul"),
            new Book(55, "2 Timothy", "Timoteo II", 4,"Paul"),
            new Book(56, "Titus", "Tito", 3,"Paul"),
            new Book(57, "Philemon", "Filemon", 1,"Paul"),
            new Book(58, "Hebrews", "Hebrifo", 13,"Paul, Luke, Barnabas, Apollos"),
            new Book(59, "James", "Yakobo", 5,"James"),
            new Book(60, "1 Peter", "Petro I", 5,"Peter"),
            new Book(61, "2 Peter", "Petro II", 3,"Peter"),
            new Book(62, "1 John", "Yohane I", 5,"John, the Apostle"),
            new Book(63, "2 John", "Yohane II", 1,"John, the Apostle"),
            new Book(64, "3 John", "Yohane III", 1,"John, the Apostle"),
            new Book(65, "Jude", "Yuda", 1,"Jude"),
            new Book(66, "Revelation", "Adiyisɛm",22, "John, the Apostle"),
    };

    /**
     * The end of copyOfRange is exclusive, so indices 0 to 38 give the 39 books from Genesis to
     * Malachi; the copy is shallow, so these Book objects are the same ones held in allBooks.
     */
    public static final Book[] oldBooks = Arrays.copyOfRange(allBooks, 0, 39);
    /**
     * Indices 39 to 65 give Matthew to Revelation, 27 books, and using allBooks.length keeps the
     * end in step with the table.
     */
    public static final Book[] newBooks = Arrays.copyOfRange(allBooks, 39, allBooks.length);

    /**
     * These are Android colour resource ids, not colour values, so they must be resolved through
     * the app's resources before they can be drawn.
     */
    public static final int[] bookColors = {
            R.color.book_1, R.color.book_2, R.color.book_3, R.color.book_4, R.color.book_5,
            R.color.book_6, R.color.book_7, R.color.book_8, R.color.book_9, R.color.book_10,
            R.color.book_11, R.color.book_12, R.color.book_13, R.color.book_14, R.color.book_15,
            R.color.book_16, R.color.book_17, R.color.book_18, R.color.book_19
    };


    public static final String prefVersionKey = "versionDefault";
    public static final String prefTitleKey = "title";
    public static String bookCodeKey = "bookCodeKey";
    public static String bookTitleEnglishKey = "bookTitleEnglishKey";
    public static String bookTitleTwiKey = "bookTitleTwiKey";
    public static String bookNumberOfChaptersKey = "bookNumberOfChaptersKey";
    public static String bookChapterKey = "bookChapterKey";
    public static String bookVerseKey = "bookVerseKey";
    public static String numberOfChaptersKey = "numberOfChaptersKey";
    /**
     * These values are mutable and shared across the process through the setters and getters
     * below; they stay empty or zero until some caller sets them, and each set overwrites the
     * previous book.
     */
    public static String BookTitleEnglish = "";
    public static String BookTitleTwi = "";
    public static int BookNumberOfChapters = 0;


    /**
     * The server's address; the system property api.url replaces it (the README's stand-in server).
     */
    public static String getApiUrl(){
        // getProperty returns the second argument whenever the property is unset.
        return System.getProperty("api.url", apiUrl);
    }

    public static void loadAd(AdView adView) {
        // Builds the request from the view's own context through AppUtils.adRequest, then has that
        // same view load it, so adView must not be null.
        adView.loadAd(AppUtils.adRequest(adView.getContext()));
    }


    public static PackageLanguage[] getPackageLanguages() {
        // Builds a new array on every call, so a caller that changes it does not affect later
        // calls; it holds a single English entry with code "en".
        PackageLanguage[] packageLanguages = {
                new PackageLanguage("English", "en", false, false)
        };
        return packageLanguages;
    }




    public static void setBookTitleEnglish(String bookTitleEnglish) {
        BookTitleEnglish = bookTitleEnglish;
    }

    public static void setBookTitleTwi(String bookTitleTwi) {
        BookTitleTwi = bookTitleTwi;
    }

    public static void setBookNumberOfChapters(int bookNumberOfChapters) {
        BookNumberOfChapters = bookNumberOfChapters;
    }

    public static String getBookTitleEnglish() {
        return BookTitleEnglish;
    }

    public static String getBookTitleTwi() {
        return BookTitleTwi;
    }

    public static int getBookNumberOfChapters() {
        return BookNumberOfChapters;
    }

    public static final String NIVAUDIOFOLDER = "NIV";
    public static final String KJVAUDIOFOLDER = "KJV";
    public static final String ASANTETWIAUDIOFOLDER = "ASANTETWI";
    public static final String AKUAPEMTWIAUDIOFOLDER = "AKUAPEMTWI";

    /**
     * Takes an array index, not a book code: index 4 reads Deuteronomy's code 5 and gives "05",
     * while index 18 reads code 19 and gives "19". An index below 0 or above 65 is caught below
     * and yields the empty string.
     */
    public static String getBookFolderName(int bookNumber) {
        //get book code, zero-padded to two digits
        String bookFolder = "";

        try {
            if (allBooks[bookNumber].getBookCode() < 10)
                bookFolder = "0".concat(String.valueOf(allBooks[bookNumber].getBookCode()));
            else
                bookFolder = String.valueOf(allBooks[bookNumber].getBookCode());
        }catch (ArrayIndexOutOfBoundsException ignored){}


        return bookFolder;
    }

    /**
     * Compares titles case-insensitively against the English or the Twi title, chosen by isTwi,
     * and returns on the first match. For example, ("psalms", false) matches Psalms, code 19,
     * index 18, and returns "19". No match gives "", and a null bookName throws
     * NullPointerException at toLowerCase.
     */
    public static String getBookFolderNameFromApi(String bookName, boolean isTwi){
        for (Book book: allBooks){
            String nameFromArray = "";
            if (!isTwi) {
                nameFromArray = book.getBookTitleEnglish();
            }else {
                nameFromArray = book.getBookTitleTwi();
            }
            if (nameFromArray.toLowerCase().equals(bookName.toLowerCase())){
                // Subtracting one turns the book code back into the index that getBookFolderName
                // expects.
                return getBookFolderName(book.getBookCode()-1);
            }
        }
        return "";
    }

    public static final String brightnessPreferenceKey = "textDarkModeBrightness";
    public static final String DarkModelPreferenceKey = "darkModeKey";
    public static final String DARK_MODE = "dark";
    public static final String LIGHT_MODE = "light";
    public static final String DEFAULT_FONT = "default_font";
    /**
     * Mutable and shared across the process; it starts false.
     */
    public static boolean isDarkModeEnabled = false;
    public static final String DARK_ENABLED_TRUE = "true";
    public static final String DARK_ENABLED_FALSE = "false";


    public static final String NumberOfAppLaunchePrefKey = "NumberOfAppLaunchePrefKey";
    public static final String RatingsPreferenceKey = "RatingsPreferenceKey";
    public static final String BOOKDIPLAYSETTINGSPREFERENCEKEY = "booksettings";
    public static final String themeSettingsPreferenceKey = "themeSettings";
    public static final String themeSettingsWidget = "themeSettingsWidget";
    public static final String languageSettingsWidget = "languageSettingsWidget";
    public static final String SettingsEnglishOnly = "English Only";
    public static final String SettingsTwiOnly = "Twi Only";
    public static final String SettingsBoth = "Both";
    public static final String oneSignalTitleKey = "OneSignalMessageTitle";
    public static final String oneSignalMessageKey = "OneSignalMessageKey";
    public static final String oneSignalImageUrlKey = "OneSignalImageUrlKey";
    public static final String bottomSheetShownKey = "bottomsheetshown";
    public static final String englishVersionWidgetDisplay = "englishVersionWidget";
    public static final String VersionCheckPreferenceKey = "currentVersion";

    public static boolean isNight(){
        // Uses the device's default time zone, so the hour follows the local clock.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Both bounds are inclusive HOUR_OF_DAY values from 0 to 23. Because the night range wraps
        // past midnight, the test uses OR rather than AND, so hours 5 and 19 count as night while
        // hours 6 and 18 do not.
        int start = 19;
        int end = 5;
        // night runs from 19:00 through 05:59
        return hour <= end || hour >= start;
    }

    /**
     * Returns true only when every model's bookmark code is non-empty, stopping at the first empty
     * one. An empty list gives true, and a null code throws NullPointerException at equals.
     */
    public static boolean hasBookMark(List<BibleTextModel> textModels){
        for (BibleTextModel textModel: textModels){
            if (textModel.getBookmarkCode().equals("")){
                return false;
            }
        }
        return true;
    }


}
