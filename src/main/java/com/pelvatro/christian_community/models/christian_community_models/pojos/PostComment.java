/*
 * Plain data holder for one comment on a post: identifiers, the comment text and date, the like
 * count and like state, and the author's display details. Every field is public. Every field has a
 * matching setter, and each one except user_uid also has a getter, so user_uid can be read only
 * through the field itself.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class PostComment {
    public int post_type;
    public String user_uid;
    public String post_uid;
    public String comment_uid;
    public String comment;
    /**
     * The date is kept as a plain string; nothing here parses or formats it.
     */
    public String date_commented;
    public int number_of_likes;
    public boolean user_liked;
    /**
     * Unlike user_liked, this is a boxed Boolean, so it stays null until set. Unboxing the result
     * of isIs_my_comment in a boolean context then throws NullPointerException.
     */
    public Boolean is_my_comment;
    public String user_name;
    public String country_name;
    public String country_flag;
    public String profile_picture_url;
    public String title;

    public String getComment() {
        return comment;
    }

    public String getComment_uid() {
        return comment_uid;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDate_commented() {
        return date_commented;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public int getPost_type() {
        return post_type;
    }

    public String getPost_uid() {
        return post_uid;
    }

    public String getProfile_picture_url() {
        return profile_picture_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_name() {
        return user_name;
    }

    public Boolean isIs_my_comment() {
        return is_my_comment;
    }

    public boolean isUser_liked() {
        return user_liked;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setDate_commented(String date_commented) {
        this.date_commented = date_commented;
    }

    public void setIs_my_comment(Boolean is_my_comment) {
        this.is_my_comment = is_my_comment;
    }

    /**
     * Only stores the count and leaves user_liked as it is. The count and the like flag stay in
     * step only if the caller sets both.
     */
    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setProfile_picture_url(String profile_picture_url) {
        this.profile_picture_url = profile_picture_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_liked(boolean user_liked) {
        this.user_liked = user_liked;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
