/*
 * Keeps small pieces of app state in Android SharedPreferences, grouped by file name: login_info
 * for user id, phone, token, level, username and the cancel flag; user_info for location;
 * good_info and store_info for collect and store flags; em_info for a name; order_info for the
 * current order; and cate_info for a category position. Each save opens its file in MODE_PRIVATE
 * and writes with commit(), which writes to disk synchronously on the calling thread. Each get
 * returns a fixed default when its key is absent. saveObject/readObject and saveBitmap/readBitmap
 * store Serializable objects or PNG bitmaps as hex strings through bytesToHexString and
 * StringToBytes, and a value must be read back with the method paired with the one that wrote it.
 */
package com.example.shophnt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class SharedPreferencesUtils {

    /**
     * 用户信息
     */
    public static void saveUserId(Context mContext, String userid) {
        // commit() blocks until the write finishes and returns a success boolean, which is not
        // checked here.
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        login_info.edit().putString("userid", userid).commit();
    }
    public static String getUserId(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context
                .MODE_PRIVATE);
        // An empty string, not null, means no user is saved; clearUserMsg writes "" back here.
        return login_info.getString("userid", "");
    }
    public static void saveUserPhone(Context mContext, String phone) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        login_info.edit().putString("userphone", phone).commit();
    }
    public static String getUserPhone(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context
                .MODE_PRIVATE);
        return login_info.getString("userphone", "");
    }
    public static void saveUserPwd(Context mContext, String pwd) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        // the password is not kept in plain preferences: any stored one is removed
        login_info.edit().remove("pwd").commit();
    }
    public static String getUserPwd(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context
                .MODE_PRIVATE);
        // After saveUserPwd has run, this key is removed, so the result is the default "".
        return login_info.getString("pwd", "");
    }
    public static void saveUserToken(Context mContext, String token) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        login_info.edit().putString("token", token).commit();
    }
    public static String getUserToken(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context
                .MODE_PRIVATE);
        return login_info.getString("token", "");
    }
    public static void saveUserLevel(Context mContext, String level) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        login_info.edit().putString("level", level).commit();
    }
    public static String getUserLevel(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context
                .MODE_PRIVATE);
        return login_info.getString("level", "");
    }


    /**
     * 当前地址
     */
    public static void saveLocation(Context mContext, String location) {
        SharedPreferences user_info = mContext.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        user_info.edit().putString("location", location).commit();
    }

    public static String getLocation(Context mContext) {
        SharedPreferences user_info = mContext.getSharedPreferences("user_info", Context
                .MODE_PRIVATE);
        // Unlike most getters here, the default is null, so callers must null-check before using
        // the location.
        return user_info.getString("location", null);
    }

    /**
     * 取消标记
     */
    public static void saveIsCancel(Context mContext, boolean isCancel) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        login_info.edit().putBoolean("cancel", isCancel).commit();
    }

    public static boolean getIsCancel(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context
                .MODE_PRIVATE);
        // The default is false when the flag was never saved.
        return login_info.getBoolean("cancel", false);
    }

    /**
     * 收藏标记
     */
    public static void saveIsCollect(Context mContext, boolean isCollect) {
        SharedPreferences good_info = mContext.getSharedPreferences("good_info",
                Context.MODE_PRIVATE);
        good_info.edit().putBoolean("collect", isCollect).commit();
    }

    public static boolean getIsCollect(Context mContext) {
        SharedPreferences good_info = mContext.getSharedPreferences("good_info", Context
                .MODE_PRIVATE);
        return good_info.getBoolean("collect", false);
    }

    public static void saveIsCollectWhite(Context mContext, boolean isCollect) {
        SharedPreferences good_info = mContext.getSharedPreferences("good_info",
                Context.MODE_PRIVATE);
        good_info.edit().putBoolean("collect_icon", isCollect).commit();
    }

    public static boolean getIsCollectWhite(Context mContext) {
        SharedPreferences good_info = mContext.getSharedPreferences("good_info", Context
                .MODE_PRIVATE);
        // The default is true, the opposite of getIsCollect, so an unset collect_icon reads as
        // set.
        return good_info.getBoolean("collect_icon", true);
    }

    public static void saveEmName(Context mContext, String name) {
        SharedPreferences em_info = mContext.getSharedPreferences("em_info",
                Context.MODE_PRIVATE);
        em_info.edit().putString("name", name).commit();
    }

    public static String getEmName(Context mContext) {
        SharedPreferences em_info = mContext.getSharedPreferences("em_info", Context
                .MODE_PRIVATE);
        return em_info.getString("name", "");
    }


    public static void saveUserName(Context mContext, String username) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        // This is stored in login_info beside the user id, under the key username.
        login_info.edit().putString("username", username).commit();
    }

    /**
     * 店铺标记
     */
    public static void saveStoreFlag(Context mContext, String flag) {
        SharedPreferences store_info = mContext.getSharedPreferences("store_info",
                Context.MODE_PRIVATE);
        store_info.edit().putString("flag", flag).commit();
    }

    public static String getStoreFlag(Context mContext) {
        SharedPreferences store_info = mContext.getSharedPreferences("store_info", Context
                .MODE_PRIVATE);
        // The flag is kept as a String; when it is absent, "0" is returned.
        return store_info.getString("flag", "0");
    }

    /**
     * 店铺收藏
     */
    public static void saveStoreCollect(Context mContext, boolean flag) {
        SharedPreferences store_info = mContext.getSharedPreferences("store_info",
                Context.MODE_PRIVATE);
        store_info.edit().putBoolean("flagCollect", flag).commit();
    }

    public static boolean getStoreCollect(Context mContext) {
        SharedPreferences store_info = mContext.getSharedPreferences("store_info", Context
                .MODE_PRIVATE);
        return store_info.getBoolean("flagCollect", false);
    }


    /**
     * 订单信息
     */
    public static void saveOrderId(Context mContext, String orderId) {
        SharedPreferences order_info = mContext.getSharedPreferences("order_info",
                Context.MODE_PRIVATE);
        order_info.edit().putString("id", orderId).commit();
    }

    public static String getOrderId(Context context) {
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context
                .MODE_PRIVATE);
        return order_info.getString("id", "");
    }

    public static void saveOrderAllPrice(Context mContext, String allPrice) {
        SharedPreferences order_info = mContext.getSharedPreferences("order_info",
                Context.MODE_PRIVATE);
        order_info.edit().putString("allPrice", allPrice).commit();
    }

    public static String getOrderAllPrice(Context context) {
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context
                .MODE_PRIVATE);
        return order_info.getString("allPrice", "");
    }
    public static void saveOrderPayType(Context mContext, String type) {
        SharedPreferences order_info = mContext.getSharedPreferences("order_info",
                Context.MODE_PRIVATE);
        order_info.edit().putString("type", type).commit();
    }

    public static String getOrderPayType(Context mContext) {
        SharedPreferences order_info = mContext.getSharedPreferences("order_info", Context
                .MODE_PRIVATE);
        // When no pay type has been saved, this returns "mall".
        return order_info.getString("type", "mall");
    }

    /**
     * 商品分类记录
     */
    public static void saveCatePos(Context mContext, int cate) {
        SharedPreferences cate_info = mContext.getSharedPreferences("cate_info",
                Context.MODE_PRIVATE);
        cate_info.edit().putInt("cate", cate).commit();
    }

    public static int getCatePos(Context mContext) {
        SharedPreferences cate_info = mContext.getSharedPreferences("cate_info", Context
                .MODE_PRIVATE);
        // When no category has been recorded, this returns position 0.
        return cate_info.getInt("cate", 0);
    }

    /**
     * 清除用户信息
     */
    public static void clearUserMsg(Context context) {
        // Only the user id and the em_info name are reset to ""; the token, phone, level, username
        // and the store and order data stay in their files.
        SharedPreferencesUtils.saveUserId(context, "");
        SharedPreferencesUtils.saveEmName(context, "");
    }

    /**
     * 友盟删除授权
     */
    public static void umengDeleteOauth(Activity activity, SHARE_MEDIA share_media_type) {
        // deleteOauth returns at once and the listener runs later; each callback only logs, so the
        // caller gets no result back, and a failure shows only in the log.
        UMShareAPI.get(activity).deleteOauth(activity, share_media_type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("onStart", "onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("onComplete", "onComplete: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("onError", "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("onCancel", "onCancel: ");
            }
        });
    }


    /**
     * The obj argument must be Serializable. Otherwise writeObject throws
     * NotSerializableException, an IOException, which is logged and nothing is saved. The value is
     * stored as uppercase hex of the serialized bytes, so it takes two characters per byte.
     */
    public static void saveObject(Context context, String file, String key, Object obj) {
        // Nothing is put into the editor until serialization succeeds, so a failure leaves any old
        // value under the key unchanged.
        try {
            SharedPreferences.Editor sharedata = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // writeObject serializes obj and every object it references, and the stream header is
            // written into the same bytes.
            os.writeObject(obj);
            // Hex turns the binary into a string that putString can hold; for example, the bytes
            // {10, -1} become "0AFF".
            String bytesToHexString = bytesToHexString(bos.toByteArray());
            sharedata.putString(key, bytesToHexString);
            sharedata.commit();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    public static Object readObject(Context context, String file, String key) {
        try {
            SharedPreferences sharedata = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            // This returns null for a missing key, for an empty value and for any read or class
            // error caught below, so null does not tell "never saved" apart from a failure.
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {

                    // This reverses saveObject's hex encoding; the bytes must begin with a
                    // serialization header, or ObjectInputStream throws StreamCorruptedException.
                    byte[] stringToBytes = StringToBytes(string);
                    ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
                    ObjectInputStream is;
                    is = new ObjectInputStream(bis);
                    // The result is typed as Object and callers cast it; the saved class must
                    // still be loadable, or ClassNotFoundException is caught and null returned.
                    return is.readObject();
                }

            } else {
                return null;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null input gives null and an empty array gives "", so the loop only runs on at least one
     * byte.
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        // The initial capacity is one char per byte; the buffer grows to the final length of two
        // chars per byte.
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, so negatives don't give
            // sign-extended hex; for example, -1 becomes 255, "ff", which is appended as "FF".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2) {
                // Padding keeps every byte at exactly two characters: 10 gives "a", which is
                // written as "0A"; without it, the pairs would shift when decoding.
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    public static byte[] StringToBytes(String data) {
        // The input is uppercased and trimmed, so lowercase hex and surrounding spaces are
        // accepted.
        String hexString = data.toUpperCase().trim();
        // An odd length cannot form whole bytes, so null is returned, and callers must handle
        // null.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        // Two characters make one byte, so "0AFF" (4 chars) gives 2 bytes.
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  //两位十六进制数中的第一位(高位)
            char hex_char1 = hexString.charAt(i); ////两位十六进制数中的第一位(高位)
            // The high digit is scaled by 16: '0'..'9' map to 0..9 by subtracting 48, and 'A'..'F'
            // map to 10..15 by subtracting 55; any other character returns null.
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch = (hex_char1 - 48) * 16;   //// 0 的Ascii为48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch = (hex_char1 - 55) * 16; //// A 的Ascii为65，对应10
            else
                return null;
            // The index moves here to the low digit and again in the for statement, so i steps by
            // two for each byte.
            i++;
            char hex_char2 = hexString.charAt(i); ///两位十六进制数中的第二位(低位)
            int int_ch3;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch3 = hex_char2 - 48; //// 0 的Ascii为48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch3 = hex_char2 - 55; //// A 的Ascii为65，对应10
            else
                return null;
            int_ch = int_ch + int_ch3;
            // i now points at the low digit, which is odd, so i / 2 is the byte index: for "FF" at
            // positions 0..1, i is 1, the index is 0 and the value is 15*16+15 = 255, which casts
            // to byte -1.
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }

    /************************
     * ************Bitmap****************
     * *********************
     */

    public static void saveBitmap(Context context, String file, String key, Bitmap bitmap) {
        // The stored value is the hex of the raw PNG bytes in baos, with no serialization header,
        // so only readBitmap can decode it; readObject cannot.
        try {
            SharedPreferences.Editor sharedata = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect and the pixels decode back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            os.write(baos.toByteArray());


            String bytesToHexString = bytesToHexString(baos.toByteArray());
            sharedata.putString(key, bytesToHexString);
            sharedata.commit();
            if (bos != null) {
                bos.close();
            }
            if (os != null) {
                os.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }


    public static Bitmap readBitmap(Context context, String file, String key) {
        try {
            SharedPreferences sharedata = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            // This returns null for a missing or empty key; any exception, including one caused by
            // a malformed hex value that StringToBytes turns into null, is caught and gives null.
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    byte[] stringToBytes = StringToBytes(string);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // An inSampleSize of 2 decodes at half the width and half the height, so a
                    // 200x100 saved image comes back as 100x50, not at its saved size.
                    options.inSampleSize = 2;
                    return BitmapFactory.decodeByteArray(stringToBytes, 0,
                            stringToBytes.length, options);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
