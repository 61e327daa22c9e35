/*
 * Represents a followed book in three roles at once: a greenDAO entity stored through
 * FollowBookBeanDao, a Gson target that maps chapter_public_at into updated, and a Parcelable
 * passed between Android components. Its chapter list is a to-many relation loaded lazily with
 * ChapterListBeanDao, keyed by book_id, and only once __setDaoSession has attached a session.
 * delete, update, refresh and getChapterListBeans throw DaoException while no session is attached.
 * The Parcel round trip carries nine scalar fields in a fixed order and drops both the chapter
 * list and the session.
 */
package com.zalbera.reader.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalbera.reader.model.gen.ChapterListBeanDao;
import com.zalbera.reader.model.gen.DaoSession;
import com.zalbera.reader.model.gen.FollowBookBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FollowBookBean implements Parcelable
{

    private String book_id;
    private String book_name;
    private String cover;
    private String chapter_id;
    private String chapter_name;
    private int is_completed;
    /**
     * The JSON key chapter_public_at fills updated, so renaming that field breaks nothing, but
     * changing the annotation does.
     */
    @SerializedName("chapter_public_at")
    private String updated;//最近更新
    private String lastRead;
    /**
     * Not written to the Parcel, so a copy that crosses a Parcel arrives with this list null and
     * no DAO session.
     */
    private List<ChapterListBean> chapterListBeans;
    /**
     * Defaults to true; the no-argument constructor keeps that, so Gson and new FollowBookBean()
     * both start with true unless a value overrides it.
     */
    private boolean isUpdate = true;
    /**
     * Sets every persisted field but leaves chapterListBeans null, so the list is loaded on first
     * access once a session is attached.
     */
    public FollowBookBean(String book_id, String book_name, String cover,
                          String chapter_id, String chapter_name, int is_completed, String updated,
                          String lastRead, boolean isUpdate)
    {
        this.book_id = book_id;
        this.book_name = book_name;
        this.cover = cover;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.is_completed = is_completed;
        this.updated = updated;
        this.lastRead = lastRead;
        this.isUpdate = isUpdate;
    }
    public FollowBookBean()
    {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
     * added at the same position in the other, or every later value shifts.
     */
    protected FollowBookBean(Parcel in)
    {
        book_id = in.readString();
        book_name = in.readString();
        cover = in.readString();
        chapter_id = in.readString();
        chapter_name = in.readString();
        is_completed = in.readInt();
        updated = in.readString();
        lastRead = in.readString();
        isUpdate = in.readByte() != 0;
    }


    @Override
    public int describeContents()
    {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(book_id);
        dest.writeString(book_name);
        dest.writeString(cover);
        dest.writeString(chapter_id);
        dest.writeString(chapter_name);
        dest.writeInt(is_completed);
        dest.writeString(updated);
        dest.writeString(lastRead);
        // The boolean goes out as one byte, 1 or 0, and the Parcel constructor turns it back with
        // readByte() != 0.
        dest.writeByte((byte) (isUpdate ? 1 : 0));

    }

    public String getBook_id()
    {
        return book_id;
    }

    public void setBook_id(String book_id)
    {
        this.book_id = book_id;
    }

    public String getBook_name()
    {
        return book_name;
    }

    public void setBook_name(String book_name)
    {
        this.book_name = book_name;
    }

    public String getChapter_id()
    {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name()
    {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name)
    {
        this.chapter_name = chapter_name;
    }

    public String getCover()
    {
        return cover;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterListBean> getChapterListBeans()
    {
        // Loads only while the field is null: the first call queries the chapters by book_id, and
        // later calls return the cached list until resetChapterListBeans clears it.
        if (chapterListBeans == null)
        {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterListBeanDao targetDao = daoSession.getChapterListBeanDao();
            List<ChapterListBean> chapterListBeansNew = targetDao
                    ._queryFollowBookBean_ChapterListBeans(book_id);
            // The query runs outside the lock; inside it the null check is repeated, so if another
            // thread stored a list first, that list is kept and this result is discarded.
            synchronized (this)
            {
                if (chapterListBeans == null)
                {
                    chapterListBeans = chapterListBeansNew;
                }
            }
        }
        return chapterListBeans;
    }

    public int getIs_completed()
    {
        return is_completed;
    }

    public void setIs_completed(int is_completed)
    {
        this.is_completed = is_completed;
    }

    public String getUpdated()
    {
        return updated;
    }

    public void setUpdated(String updated)
    {
        this.updated = updated;
    }

    public String getLastRead()
    {
        return lastRead;
    }

    public void setLastRead(String lastRead)
    {
        this.lastRead = lastRead;
    }

    /**
     * Stores the list directly without the DAO; with a session attached, getChapterListBeans
     * returns it until a reset.
     */
    public void setChapterListBeans(List<ChapterListBean> chapterListBeans)
    {
        this.chapterListBeans = chapterListBeans;
    }


    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<FollowBookBean> CREATOR = new Creator<FollowBookBean>()
    {
        @Override
        public FollowBookBean createFromParcel(Parcel in)
        {
            return new FollowBookBean(in);
        }

        @Override
        public FollowBookBean[] newArray(int size)
        {
            return new FollowBookBean[size];
        }
    };


    public boolean getIsUpdate()
    {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate)
    {
        this.isUpdate = isUpdate;
    }


    /**
     * While detached, returns the field as it is, possibly null, instead of throwing as
     * getChapterListBeans would; with a session, it triggers the lazy load.
     */
    public List<ChapterListBean> getChapterList()
    {
        return daoSession == null ? this.chapterListBeans : getChapterListBeans();
    }

    /**
     * transient keeps both DAO references out of Java serialization and out of Gson, which skips
     * transient fields by default.
     */
    private transient FollowBookBeanDao myDao;
    private transient DaoSession daoSession;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // myDao always follows the session, so passing null detaches the entity and makes delete,
        // update and refresh throw.
        myDao = daoSession != null ? daoSession.getFollowBookBeanDao() : null;
    }

    public synchronized void resetChapterListBeans()
    {
        // synchronized on the same monitor as the lazy load, so a clear cannot interleave with the
        // store inside it; the next access queries again.
        chapterListBeans = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


}
