package com.zalbera.reader.model.bean;

/**
 * One filter tag of the book library screen and whether it is chosen.
 */
public class BookLibraryTagBean {

    private final String name;
    private boolean selected;

    public BookLibraryTagBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
