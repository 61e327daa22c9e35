package com.zalbera.reader.model.bean;

/**
 * A category tile of the book library (book/categories): its name, sent back as the library's
 * category filter, and a cover image URL.
 */
public class BookLibraryCategoryBean {

    private String category;
    private String cover;

    public String getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }
}
