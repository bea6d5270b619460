/*
 * Holds the fields for a text status: a caption, three ints for font, background colour and media
 * type, a sharestatusuid and a user_uid. Every field has a setter and none has a getter, so values
 * are read back through the public fields.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class TextStatusPayload {
    // caption
    public String caption;
    public int text_font, background_color, media_type;
    // sharestatusuid
    public String sharestatusuid;
    // user_uid
    public String user_uid;

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setSharestatusuid(String sharestatusuid) {
        this.sharestatusuid = sharestatusuid;
    }

    public void setText_font(int text_font) {
        this.text_font = text_font;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
