/*
 * Holds a name, a type string and the isSel flag for one entry. The constructor sets all three at
 * once, each can later be replaced through its setter, and the class is Serializable.
 */
package com.zalbera.reader.model.bean;

import java.io.Serializable;

public class RankLeftBean implements Serializable {

    private String name;
    private String type;
    private boolean isSel;

    public RankLeftBean(String name, String type, boolean isSel) {
        this.name = name;
        this.type = type;
        this.isSel = isSel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
