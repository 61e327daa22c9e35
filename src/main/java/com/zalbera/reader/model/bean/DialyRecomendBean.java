/*
 * Holds one daily recommendation entry: action, image title and URL, a short tag text, a user
 * count and a list of image strings. Every field is matched by its exact name and nothing is
 * checked, so missing keys leave fields null.
 */
package com.zalbera.reader.model.bean;

import java.util.List;

public class DialyRecomendBean
{

    /**
     * action : book info
     * img_title : 要追新番必备神器！
     * ti : 追新番必备神器
     * user_count : 1269022
     */

    private String action;
    private String img_title;
    private String img_url;
    private String ti;
    /**
     * A String even though the sample value is a number, so numeric use needs parsing.
     */
    private String user_count;
    /**
     * A separate image list next to the single img_url; null when the key is absent.
     */
    private List<String> images;

    public String getAction()
    {
        return action;
    }

    public List<String> getImages()
    {
        return images;
    }

    public String getImg_title()
    {
        return img_title;
    }

    public String getImg_url()
    {
        return img_url;
    }

    public String getTi()
    {
        return ti;
    }

    public String getUser_count()
    {
        return user_count;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setImages(List<String> images)
    {
        this.images = images;
    }

    public void setImg_title(String img_title)
    {
        this.img_title = img_title;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public void setTi(String ti)
    {
        this.ti = ti;
    }

    public void setUser_count(String user_count)
    {
        this.user_count = user_count;
    }
}
