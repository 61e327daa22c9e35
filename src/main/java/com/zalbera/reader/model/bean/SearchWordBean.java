/*
 * Stores a search word with its Long id, creation and modification time strings and the is_red
 * string. The two-argument constructor fills only the id and the word and leaves the other three
 * null, while the empty constructor leaves everything null.
 */
package com.zalbera.reader.model.bean;

public class SearchWordBean {
    /**
     * Because the id is a boxed Long, an entry built with the empty constructor has a null id
     * rather than 0.
     */
    private Long id;

    private String search_word;

    private String create_at;

    private String modify_at;

    private String is_red;

    public String getCreate_at() {
        return create_at;
    }

    public Long getId() {
        return id;
    }

    public String getIs_red() {
        return is_red;
    }

    public String getModify_at() {
        return modify_at;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }

    public void setModify_at(String modify_at) {
        this.modify_at = modify_at;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public SearchWordBean(Long id, String search_word) {
        this.id = id;
        this.search_word = search_word;
    }

    public SearchWordBean() {

    }
}
