/*
 * A plain holder for one note's ID, title, content and colour string. Gson reads and writes it
 * field by field when the note list is saved to or loaded from JSON.
 */
package com.drararex.MyNotesPackage;

public class MyNotesClass {
    /**
     * Gson uses these field names as the JSON keys, so renaming a field makes the notes already
     * stored come back with that value unset.
     */
    String ID;
    String Title;
    String Content;
    /**
     * Holds a hex string such as "#ffffff". The adapter and the editor pass it to
     * Color.parseColor, both as it is and with an alpha byte put in front.
     */
    String Color;

    public MyNotesClass(String ID, String title, String content, String color) {
        this.ID = ID;
        Title = title;
        Content = content;
        Color = color;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    /**
     * A no-argument constructor that Gson can use when it rebuilds notes from JSON.
     */
    public MyNotesClass(){
        //used to create empty instance
    }

    /**
     * Leaves Color unset (null).
     */
    public MyNotesClass(String ID, String title, String content) {
        this.ID = ID;
        Title = title;
        Content = content;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
