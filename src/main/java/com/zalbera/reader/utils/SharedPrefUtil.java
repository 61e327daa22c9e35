/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with typed getters
 * that use fixed or caller-given defaults and setters that write through one shared Editor. Each
 * put, remove and removeAll commits at once, so writes are synchronous and the calls can be
 * chained. Objects are stored as Base64 text of their Java serialization: putObject writes that
 * text and getObject reads it back, giving null when reading fails. The application instance from
 * KuJiangApp must exist before getInstance is first called.
 */
package com.zalbera.reader.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalbera.reader.KuJiangApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;
import java.util.Set;

/**
 * Description: 键值对存储工具类
 */

public class SharedPrefUtil {
    private static final String SHARED_NAME = "KuJiang_pref";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static SharedPrefUtil prefsUtil;
    public Context context;
    /**
     * One Editor is made in the constructor and reused by every write, so the next commit flushes
     * pending changes from any caller.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;


    /**
     * Suppresses the lint warning about calling edit() without commit or apply; the setters commit
     * later.
     */
    @SuppressLint("CommitPrefEdits")
    private SharedPrefUtil() {
        this.prefs = KuJiangApp.getInstance().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }


    /**
     * The outer check skips the lock once the instance exists. The inner check, done under the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static SharedPrefUtil getInstance() {
        if (prefsUtil == null) {
            synchronized (SharedPrefUtil.class) {
                if (prefsUtil == null) {
                    prefsUtil = new SharedPrefUtil();
                }
            }
        }
        return prefsUtil;
    }

    /**
     * Retrieve all values from the preferences.
     *
     * @return Returns a map containing a list of pairs key/value representing
     * the preferences.
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /*--------------get-----------------*/
    /**
     * 根据key获取一个String类型数据
     *
     * @param strKey
     * @return String
     */
    public String getString(String strKey) {
        // Gives null for a missing key; as with the other getters, a value stored under the key
        // with another type makes SharedPreferences throw ClassCastException.
        return this.prefs.getString(strKey, null);
    }


    /**
     * 根据key获取一个int类型数据
     *
     * @param intKey
     * @return int
     */
    public int getInt(String intKey) {
        // A missing key gives 0, the same as a stored 0; use exists or getInt(key, defValue) to
        // tell the two apart.
        return this.prefs.getInt(intKey, 0);
    }

    /**
     * 根据key获取一个boolean类型数据
     *
     * @param booleanKey
     * @return boolean
     */
    public boolean getBoolean(String booleanKey) {
        return this.prefs.getBoolean(booleanKey, false);
    }

    /**
     * 根据key获取一个float类型数据
     *
     * @param floatKey
     * @return float
     */
    public float getFloat(String floatKey) {
        return this.prefs.getFloat(floatKey, 0.0f);
    }

    /**
     * 根据key获取一个long类型数据
     *
     * @param longKey
     * @return long
     */
    public long getLong(String longKey) {
        return this.prefs.getLong(longKey, 0l);
    }


    /**
     * 根据key获取一个String类型数据
     *
     * @param strKey
     * @param defValue
     * @return String
     */
    public String getString(String strKey, String defValue) {
        return this.prefs.getString(strKey, defValue);
    }


    /**
     * 根据key获取一个String集合
     *
     * @param strKey
     * @return Set<String>
     */
    @TargetApi(11)
    public Set<String> getStringSet(String strKey) {
        return this.prefs.getStringSet(strKey, null);
    }

    /**
     * 根据key获取一个String集合
     *
     * @param strKey
     * @param defValues
     * @return Set<String>
     */
    @TargetApi(11)
    public Set<String> getStringSet(String strKey, Set<String> defValues) {
        return this.prefs.getStringSet(strKey, defValues);
    }


    /**
     * 根据key获取一个int类型数据
     *
     * @param intKey
     * @param defValue
     * @return int
     */
    public int getInt(String intKey, int defValue) {
        return this.prefs.getInt(intKey, defValue);
    }

    /**
     * 根据key获取一个boolean类型数据
     *
     * @param booleanKey
     * @param defValue
     * @return boolean
     */
    public boolean getBoolean(String booleanKey, boolean defValue) {
        return this.prefs.getBoolean(booleanKey, defValue);
    }

    /**
     * 根据key获取一个float类型数据
     *
     * @param floatKey
     * @param defValue
     * @return float
     */
    public float getFloat(String floatKey, float defValue) {
        return this.prefs.getFloat(floatKey, defValue);
    }

    /**
     * 根据key获取一个long类型数据
     *
     * @param longKey
     * @param defValue
     * @return long
     */
    public long getLong(String longKey, long defValue) {
        return this.prefs.getLong(longKey, defValue);
    }

    /**
     * 根据key查询数据是否存在
     *
     * @param existKey
     * @return
     */
    public boolean exists(String existKey) {
        return this.prefs.contains(existKey);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        // Checking contains first means a missing key returns null without reaching Base64 or the
        // streams.
        if (this.prefs.contains(key)) {
            String stringBase64 = this.prefs.getString(key, null);
            // Expects text written by putObject; input that is not valid Base64 makes
            // Base64.decode throw IllegalArgumentException, which this method does not catch.
            byte[] base64Bytes = Base64.decode(stringBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);

            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // Because of erasure the cast to T is not checked here, so a stored object of
                // another class only fails with ClassCastException where the caller assigns the
                // result.
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                // A corrupt stream, an I/O error and a class that cannot be found are all logged
                // and give null, the same result as a missing key.
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Both streams are closed on success and on failure; ois is still null when its
                // constructor threw, hence the check.
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /*-------------put修改----------------*/

    /**
     * 向Share文件中写入一个String类型数据
     *
     * @param strKey
     * @param strData
     * @return SharedPrefUtil
     */
    public SharedPrefUtil putString(String strKey, String strData) {
        // commit blocks until the file is written and returns whether that worked; the result is
        // not used, and returning this allows chains such as putInt(a, 1).putString(b, "x").
        this.editor.putString(strKey, strData);
        this.editor.commit(); // 原子操作
        return this;
    }


    /**
     * 向Share文件中写入一个Integer类型数据
     *
     * @param intKey
     * @param intData
     * @return SharedPrefUtil
     */
    public SharedPrefUtil putInt(String intKey, int intData) {
        this.editor.putInt(intKey, intData);
        this.editor.commit(); // 原子操作
        return this;
    }

    /**
     * 向Share文件中写入一个Boolean类型数据
     *
     * @param booleanKey
     * @param booleanData
     * @return SharedPrefUtil
     */
    public SharedPrefUtil putBoolean(String booleanKey, boolean booleanData) {
        this.editor.putBoolean(booleanKey, booleanData);
        this.editor.commit(); // 原子操作
        return this;
    }

    /**
     * 向Share文件中写入一个float类型数据
     *
     * @param floatKey
     * @param floatData
     * @return SharedPrefUtil
     */
    public SharedPrefUtil putFloat(String floatKey, float floatData) {
        this.editor.putFloat(floatKey, floatData);
        this.editor.commit(); // 原子操作
        return this;
    }

    /**
     * 向Share文件中写入一个long类型数据
     *
     * @param longKey
     * @param longData
     * @return SharedPrefUtil
     */
    public SharedPrefUtil putLong(String longKey, long longData) {
        this.editor.putLong(longKey, longData);
        this.editor.commit(); // 原子操作
        return this;
    }

    /**
     * 向Share文件中写入一个String集合
     *
     * @param strKey
     * @param strDatas
     * @return SharedPrefUtil
     */
    @TargetApi(11)
    public SharedPrefUtil putStringSet(String strKey, Set<String> strDatas) {
        this.editor.putStringSet(strKey, strDatas);
        this.editor.commit(); // 原子操作
        return this;
    }


    /**
     * cp must be Serializable, along with every field it serializes; otherwise writeObject throws
     * NotSerializableException, an IOException that is logged, and nothing is stored.
     */
    public void putObject(String key, Object cp) {


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(cp);

            // Base64 output is ASCII, so building the String with the platform default charset
            // keeps it intact.
            String value = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            this.editor.putString(key, value);
            this.editor.commit(); // 原子操作
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**************
     * 删除操作
     ***************/
    /**
     * 删除已存在的数据
     *
     * @param key
     * @return
     */
    public SharedPrefUtil remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
        return this;
    }


    /**
     * 清空数据
     *
     * @return
     */
    public SharedPrefUtil removeAll() {
        // clear removes every key in this file, values from putObject included, and like remove it
        // is committed at once.
        this.editor.clear();
        this.editor.commit();
        return this;
    }

    /**
     * 将缓存持久化到硬盘
     */
    public void commit() {
        // Only needed for changes made directly through the public editor field, because the put
        // and remove methods already commit.
        this.editor.commit();
    }
}
