/*
 * Stores strings and Serializable objects in the private "preferences" file. Each object is kept
 * as Java serialization bytes encoded as Base64 text. putBean writes with a synchronous commit,
 * and getBean reads the text back and deserializes it.
 */
package com.dalbero.medicine_family.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 储存值
 */
public class SharedPreferUtils {

    private final static String MYLAUNCHER_PREFERENCES = "preferences";

    private static SharedPreferences getSharePreferences(Context context) {
        return context.getSharedPreferences(MYLAUNCHER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getSharePreferences(context);
        // A missing key reads as an empty string, not null.
        return sp.getString(key, "");
    }

    public static void putBean(Context context, String key, Object obj) {
        // A null object stores a null string, which removes the key, so a later getBean returns
        // null.
        if (obj == null) {//清除保存的数据
            context.getSharedPreferences(MYLAUNCHER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, null).commit();
            return;
        }
        // Non-Serializable objects are rejected before any write, which leaves the stored value
        // untouched.
        if (!(obj instanceof Serializable)) throw new IllegalArgumentException("the obj must implement Serializble");

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String ProductBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            context.getSharedPreferences(MYLAUNCHER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, ProductBase64).commit();
        } catch (IOException e) {
            // A write failure is only printed, so the previous value stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent or empty, and also when decoding or deserialization
     * throws, because every exception is caught and only printed. Callers cast the result to the
     * type they stored.
     */
    public static Object getBean(Context context, String key) {
        Object obj = null;
        try {
            String productBase64 = context.getSharedPreferences(MYLAUNCHER_PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
            //读取字节
            if (productBase64.equals("")) {
                return null;
            }
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.NO_PADDING);

            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            //再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            //读取对象
            obj = bis.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
