/*
 * Holds one comic entry as read from JSON: action, id, two image URLs, a short tag text, a type, a
 * name and an intro. Every field is a String matched by its exact field name, and missing keys
 * leave fields null.
 */
package com.zalbera.reader.model.bean;

public class ComicBean
{
    /**
     * action : book info
     * comic_id : 2263
     * ti : 热门漫画 热更漫画
     * type : ticket
     * comic_name : 惹上竹马总裁
     * intro : 简介竹马总裁x叛逆校花
     */

    private String action;
    /**
     * A String even though the sample value is numeric, so numeric comparisons need parsing.
     */
    private String comic_id;
    /**
     * img_url_h and img_url_w are not in the sample above but are mapped the same way, by field
     * name.
     */
    private String img_url_h;
    private String img_url_w;
    /**
     * Kept as one string; the sample shows it can hold several space-separated words, which are
     * not split here.
     */
    private String ti;
    private String type;
    private String comic_name;
    private String intro;

    public String getAction()
    {
        return action;
    }

    public String getComic_id()
    {
        return comic_id;
    }

    public String getImg_url_h()
    {
        return img_url_h;
    }

    public String getImg_url_w()
    {
        return img_url_w;
    }

    public String getTi()
    {
        return ti;
    }

    public String getType()
    {
        return type;
    }

    public String getComic_name()
    {
        return comic_name;
    }

    public String getIntro()
    {
        return intro;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setComic_id(String comic_id)
    {
        this.comic_id = comic_id;
    }

    public void setImg_url_h(String img_url_h)
    {
        this.img_url_h = img_url_h;
    }

    public void setImg_url_w(String img_url_w)
    {
        this.img_url_w = img_url_w;
    }

    public void setTi(String ti)
    {
        this.ti = ti;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setComic_name(String comic_name)
    {
        this.comic_name = comic_name;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }
}
