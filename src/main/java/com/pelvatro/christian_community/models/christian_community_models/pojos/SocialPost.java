/*
 * Data holder for one feed item: text and media URLs, styling ints, counters, like and view state,
 * and an optional NativeAd with a show_ad flag. Every field is public and has a getter. Setters
 * exist for only a few fields, so the rest are filled by assigning the fields directly.
 * setItem_view_type is the one setter that returns this, so it can be chained.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import com.google.android.gms.ads.nativead.NativeAd;

public class SocialPost {
    /**
     * Of these strings, only post_uid has a setter.
     */
    public String post_uid, user_name, profile_picture_url, country_name, country_flag, title, church_name, date, text, picture_url, file_url;
    /**
     * Of these ints, only number_of_likes, post_type and item_view_type have setters. The others,
     * such as number_of_views and media_type, change only through direct field access.
     */
    public int text_font, background_color, number_of_likes, number_of_views, number_of_comments, post_type, item_view_type, media_type;
    /**
     * original_text is stored apart from text, and show_original_text is an independent flag;
     * nothing in this class switches between them.
     */
    public String original_text, translation_msg;
    public NativeAd nativeAd;
    public boolean user_liked, user_viewed, show_original_text, show_ad;

    public int getBackground_color() {
        return background_color;
    }

    public String getChurch_name() {
        return church_name;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDate() {
        return date;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getItem_view_type() {
        return item_view_type;
    }

    public int getMedia_type() {
        return media_type;
    }

    public int getNumber_of_comments() {
        return number_of_comments;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public int getNumber_of_views() {
        return number_of_views;
    }

    public int getPost_type() {
        return post_type;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getPost_uid() {
        return post_uid;
    }

    public String getProfile_picture_url() {
        return profile_picture_url;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTranslation_msg() {
        return translation_msg;
    }

    public int getText_font() {
        return text_font;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Declared after the getters, but an ordinary public field with a getter and no setter.
     */
    public String user_uid;

    public String getUser_uid() {
        return user_uid;
    }

    public boolean isShow_ad() {
        return show_ad;
    }

    public boolean isShow_original_text() {
        return show_original_text;
    }

    public boolean isUser_liked() {
        return user_liked;
    }

    public boolean isUser_viewed() {
        return user_viewed;
    }

    // set
    public SocialPost setItem_view_type(int item_view_type) {
        this.item_view_type = item_view_type;
        // Returning this lets the call be chained, e.g. list.add(post.setItem_view_type(type)).
        return this;
    }

    /**
     * Does not touch show_ad; the ad object and the flag are set independently.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setShow_original_text(boolean show_original_text) {
        this.show_original_text = show_original_text;
    }

    public void setUser_liked(boolean user_liked) {
        this.user_liked = user_liked;
    }

    public void setUser_viewed(boolean user_viewed) {
        this.user_viewed = user_viewed;
    }
}
