/*
 * Holds four int constants set once in the static block; the values skip 2131623940, which lies
 * between create_media_menu and menu_done.
 */
package app.color;

public final class MenuResources {

    public static final int christian_nav_menus;
    public static final int community_menu;
    public static final int menu_done;
    public static final int create_media_menu;


    static{
        christian_nav_menus = 2131623937;
        community_menu = 2131623938;
        create_media_menu = 2131623939;
        menu_done = 2131623941;
    }

}
