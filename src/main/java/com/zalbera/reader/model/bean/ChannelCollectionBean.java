/*
 * Maps a channel page response into a list of cells, each holding book entries, banner entries, a
 * name, parameters, a URL and an integer show_type. No @SerializedName is used, so Gson matches
 * the JSON keys against the snake_case field names exactly, and renaming a field silently stops it
 * from being filled.
 */
package com.zalbera.reader.model.bean;

import java.util.List;

public class ChannelCollectionBean
{

    /**
     * The outer cell list; null when the response has no cell_data key.
     */
    private List<CellDataBean> cell_data;

    public List<CellDataBean> getCell_data()
    {
        return cell_data;
    }

    public void setCell_data(List<CellDataBean> cell_data)
    {
        this.cell_data = cell_data;
    }

    public static class CellDataBean
    {
        /**
         * book_data : []
         * cell_data : []
         * cell_name :
         * cell_params :
         * show_type : 8
         */

        private List<BookBean> book_data;
        /**
         * Uses the same JSON key name as the outer list but holds BannerBean elements, so the two
         * levels must not be mixed up when reading nested data.
         */
        private List<BannerBean> cell_data;
        private String cell_name;
        private String cell_params;
        /**
         * Not in the sample above but mapped the same way, by field name.
         */
        private String cell_url;
        /**
         * A primitive, so an absent show_type reads as 0.
         */
        private int show_type;

        public List<BookBean> getBook_data()
        {
            return book_data;
        }

        public List<BannerBean> getCell_data()
        {
            return cell_data;
        }

        public String getCell_name()
        {
            return cell_name;
        }

        public String getCell_params()
        {
            return cell_params;
        }

        public String getCell_url()
        {
            return cell_url;
        }

        public int getShow_type()
        {
            return show_type;
        }

        public void setBook_data(List<BookBean> book_data)
        {
            this.book_data = book_data;
        }

        public void setCell_data(List<BannerBean> cell_data)
        {
            this.cell_data = cell_data;
        }

        public void setCell_name(String cell_name)
        {
            this.cell_name = cell_name;
        }

        public void setCell_params(String cell_params)
        {
            this.cell_params = cell_params;
        }

        public void setCell_url(String cell_url)
        {
            this.cell_url = cell_url;
        }

        public void setShow_type(int show_type)
        {
            this.show_type = show_type;
        }
    }
}
