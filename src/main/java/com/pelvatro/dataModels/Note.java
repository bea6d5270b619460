/*
 * Plain holder whose field names are both the JSON keys and the stored draft's keys, so renaming a
 * field affects the sync and the reading of stored drafts. It is set through the constructor, and
 * only _uid and userUID can change later.
 */
package com.pelvatro.dataModels;

/**
 * One note of the my_notes table. Gson maps it to and from the server's JSON under these field
 * names (documentsync@syncNotes), and the editor's draft is stored in the same form.
 */
public class Note {
    public int id;
    /**
     * _uid is the id Config.deleteFromServer sends as _uid, separate from the local id.
     */
    public String _uid;
    public String title;
    public String note;
    public String dateCreated;
    /**
     * noteCode is its own string code, independent of both ids.
     */
    public String noteCode;
    public int syncStatus;
    public String userUID;
    public String syncDate;

    public Note(int id, String _uid, String title, String note, String dateCreated, String noteCode, int syncStatus, String userUID, String syncDate) {
        this.id = id;
        this._uid = _uid;
        this.title = title;
        this.note = note;
        this.dateCreated = dateCreated;
        this.noteCode = noteCode;
        this.syncStatus = syncStatus;
        this.userUID = userUID;
        this.syncDate = syncDate;
    }

    public int getId() {
        return id;
    }

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }
}
