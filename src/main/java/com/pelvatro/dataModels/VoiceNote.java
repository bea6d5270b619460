/*
 * Plain holder set once in its constructor, with no getters; callers read the public fields.
 */
package com.pelvatro.dataModels;

/**
 * One voice note of the my_voice_notes table: its title, the audio file's name under
 * files/recordings, the duration and date to show, and its server uid and owner.
 */
public class VoiceNote {
    public int id;
    public String title;
    /**
     * Only a file name; the full path comes from joining it to the recordings folder.
     */
    public String fileName;
    public String duration;
    public String dateCreated;
    public String _uid;
    public String userUID;

    public VoiceNote(int id, String title, String fileName, String duration, String dateCreated, String _uid, String userUID) {
        this.id = id;
        this.title = title;
        this.fileName = fileName;
        this.duration = duration;
        this.dateCreated = dateCreated;
        this._uid = _uid;
        this.userUID = userUID;
    }
}
