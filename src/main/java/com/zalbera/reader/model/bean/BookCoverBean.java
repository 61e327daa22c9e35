/*
 * Models the data behind a book's cover page: the book itself, related books, recent reward
 * records, a user_info with a read chapter and a follow flag, and an ad flag. Only
 * RewardProductBean and its ProductBean are Parcelable. Each writes and reads its fields in one
 * fixed order and has a static CREATOR that Android uses to rebuild it. The other nested classes
 * are plain holders whose primitive fields read 0 or false until set.
 */
package com.zalbera.reader.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookCoverBean {
    /**
     * Primitive boolean, so it reads false until set; the getter keeps the field's is_ prefix,
     * giving isIs_show_read_bottom_ad.
     */
    private boolean is_show_read_bottom_ad;
    private BookInfoBean book_info;
    /**
     * Reuses BookBean, so each entry also carries BookBean's item type, COMMON unless changed.
     */
    private List<BookBean> same_books;
    /**
     * Null, not empty, until set, so check it before iterating.
     */
    private List<RewardUserBean> latest_reward_record;
    /**
     * Single nested object, null until set.
     */
    private UserInfoBean user_info;


    public BookInfoBean getBook_info() {
        return book_info;
    }

    public List<RewardUserBean> getLatest_reward_record() {
        return latest_reward_record;
    }

    public List<BookBean> getSame_books() {
        return same_books;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public boolean isIs_show_read_bottom_ad() {
        return is_show_read_bottom_ad;
    }

    public void setBook_info(BookInfoBean book_info) {
        this.book_info = book_info;
    }

    public void setIs_show_read_bottom_ad(boolean is_show_read_bottom_ad) {
        this.is_show_read_bottom_ad = is_show_read_bottom_ad;
    }

    public void setLatest_reward_record(List<RewardUserBean> latest_reward_record) {
        this.latest_reward_record = latest_reward_record;
    }

    public void setSame_books(List<BookBean> same_books) {
        this.same_books = same_books;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Book details for the cover page; unlike BookBean, is_completed and words are ints here, so
     * they read 0 rather than null until set.
     */
    public static class BookInfoBean {
        private String book_id;
        private String book_name;
        private String cover;
        private String intro;
        private int is_completed;
        private String penname;
        private String category;
        /**
         * latest_chapter_id is a String, while FirstChapterInfo uses Integer ids, so comparing the
         * two needs a conversion.
         */
        private String latest_chapter_id;
        private String latest_chapter_name;
        private String latest_update_at;
        private int words;

        /**
         * Nested object with the first chapter's id, name, next id and content; it is null until
         * set.
         */
        private FirstChapterInfo first_chapter_info;

        public FirstChapterInfo getFirst_chapter_info() {
            return first_chapter_info;
        }

        public void setFirst_chapter_info(FirstChapterInfo first_chapter_info) {
            this.first_chapter_info = first_chapter_info;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public int getIs_completed() {
            return is_completed;
        }

        public String getPenname() {
            return penname;
        }

        public String getCategory() {
            return category;
        }

        public String getLatest_chapter_id() {
            return latest_chapter_id;
        }

        public String getLatest_chapter_name() {
            return latest_chapter_name;
        }

        public String getLatest_update_at() {
            return latest_update_at;
        }

        public int getWords() {
            return words;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_completed(int is_completed) {
            this.is_completed = is_completed;
        }

        public void setPenname(String penname) {
            this.penname = penname;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setLatest_chapter_id(String latest_chapter_id) {
            this.latest_chapter_id = latest_chapter_id;
        }

        public void setLatest_chapter_name(String latest_chapter_name) {
            this.latest_chapter_name = latest_chapter_name;
        }

        public void setLatest_update_at(String latest_update_at) {
            this.latest_update_at = latest_update_at;
        }

        public void setWords(int words) {
            this.words = words;
        }
    }

    /**
     * One reward record: who gave it (avatar, id, name) and what was given (image, name, unit,
     * quantity). user_id and reward_quantity are ints and read 0 until set.
     */
    public static class RewardUserBean {
        private String user_avatar;
        private int user_id;
        private String user_name;
        private String reward_img;
        private String reward_name;
        private String reward_unit;
        private int reward_quantity;

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getReward_img() {
            return reward_img;
        }

        public String getReward_name() {
            return reward_name;
        }

        public String getReward_unit() {
            return reward_unit;
        }

        public int getReward_quantity() {
            return reward_quantity;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setReward_img(String reward_img) {
            this.reward_img = reward_img;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public void setReward_unit(String reward_unit) {
            this.reward_unit = reward_unit;
        }

        public void setReward_quantity(int reward_quantity) {
            this.reward_quantity = reward_quantity;
        }
    }

    /**
     * Reward summary that can be written to a Parcel, for example to pass through an Intent.
     * Counts are kept as strings, and the product list is written as a typed list. A null list
     * survives the round trip, because writeTypedList writes -1 for null and createTypedArrayList
     * then returns null.
     */
    public static class RewardProductBean implements Parcelable {
        private String reward_count;
        private String reward_user_count;
        private List<ProductBean> product;

        /**
         * Reads must follow the write order in writeToParcel exactly: reward_count, then
         * reward_user_count, then product.
         */
        protected RewardProductBean(Parcel in) {
            reward_count = in.readString();
            reward_user_count = in.readString();
            // createTypedArrayList pairs with writeTypedList and needs ProductBean.CREATOR to
            // rebuild each element in list order.
            product = in.createTypedArrayList(ProductBean.CREATOR);
        }

        public String getReward_count() {
            return reward_count;
        }

        public String getReward_user_count() {
            return reward_user_count;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setReward_count(String reward_count) {
            this.reward_count = reward_count;
        }

        public void setReward_user_count(String reward_user_count) {
            this.reward_user_count = reward_user_count;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }


        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field must be written here and read at the same position in the Parcel
            // constructor. If the order shifts, values land in the wrong fields, for example
            // reward_user_count read into reward_count.
            dest.writeString(reward_count);
            dest.writeString(reward_user_count);
            dest.writeTypedList(product);
        }

        /**
         * Android looks up this public static final field by the name CREATOR to unparcel the
         * class; newArray only allocates an empty array of the given size.
         */
        public static final Creator<RewardProductBean> CREATOR = new Creator<RewardProductBean>() {
            @Override
            public RewardProductBean createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, the only constructor the class
                // declares.
                return new RewardProductBean(in);
            }

            @Override
            public RewardProductBean[] newArray(int size) {
                return new RewardProductBean[size];
            }
        };

        /**
         * One reward product; price is its only int, and it sits fourth in the parcel, between
         * unit and count.
         */
        public static class ProductBean implements Parcelable {
            private String code;
            private String name;
            private String unit;
            private int price;
            private String count;
            private String img;

            protected ProductBean(Parcel in) {
                code = in.readString();
                name = in.readString();
                unit = in.readString();
                // readInt here matches writeInt at the same slot in writeToParcel; reading that
                // slot as a string would misalign every later field, count and img included.
                price = in.readInt();
                count = in.readString();
                img = in.readString();
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getUnit() {
                return unit;
            }

            public int getPrice() {
                return price;
            }

            public String getCount() {
                return count;
            }

            public String getImg() {
                return img;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setImg(String img) {
                this.img = img;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order code, name, unit, price, count, img must mirror the Parcel
                // constructor.
                dest.writeString(code);
                dest.writeString(name);
                dest.writeString(unit);
                dest.writeInt(price);
                dest.writeString(count);
                dest.writeString(img);
            }

            /**
             * The outer class's createTypedArrayList uses this CREATOR, so renaming or removing it
             * also breaks unparceling of RewardProductBean.
             */
            public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
                @Override
                public ProductBean createFromParcel(Parcel in) {
                    return new ProductBean(in);
                }

                @Override
                public ProductBean[] newArray(int size) {
                    return new ProductBean[size];
                }
            };
        }
    }

    /**
     * State tied to the user for this book: read_chapter is 0 and is_follow is false until set.
     */
    public static class UserInfoBean {
        private int read_chapter;
        private boolean is_follow;

        public int getRead_chapter() {
            return read_chapter;
        }

        public boolean isIs_follow() {
            return is_follow;
        }

        public void setRead_chapter(int read_chapter) {
            this.read_chapter = read_chapter;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }
    }

    /**
     * Integer ids stay null until set, which keeps a missing chapter apart from chapter 0;
     * unboxing a null into an int throws NullPointerException.
     */
    public static class FirstChapterInfo {
        private Integer chapter_id;
        private String chapter_name;
        private Integer next_chapter_id;
        private String content;

        public Integer getChapter_id() {
            return chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public Integer getNext_chapter_id() {
            return next_chapter_id;
        }

        public String getContent() {
            return content;
        }

        public void setChapter_id(Integer chapter_id) {
            this.chapter_id = chapter_id;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public void setNext_chapter_id(Integer next_chapter_id) {
            this.next_chapter_id = next_chapter_id;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
