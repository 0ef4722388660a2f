/*
 * Keeps a string-to-string map as an XML file in a shared cache directory on external storage,
 * with one instance per file name. The constructor calls init, which does nothing until
 * KeyChainUtil's readSDCard flag is true. Once it is, init either creates the directory and writes
 * an empty document, or parses the existing file into keyChainMap. setKeyChain changes the
 * in-memory map and then rewrites the whole file. getKeyChain reads only from the map. isInit runs
 * init again while setup has not yet succeeded, so an instance built before the flag turned true
 * can still become usable later.
 */
package com.ralbetec.jalnoren.pc.core.file;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.pc.core.utils.KeyChainUtil;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BaseFile {

    public static final String LOG_FILE_NAME = "log.b";
    public static final String CACHE_FILE_NAME = "cf.b";
    public static final String GAME_TIME_FILE_NAME = "gt.b";
    public static final String GAME_TOTAL_TIME_FILE_NAME = "gtt.b";
    public static final String OTHER_SCORE_FILE_NAME = "os.b";
    public static final String DISCIPLINE_FILE_NAME = "dis.b";
    public static final String COURSE_ROOM_DATA_FILE_NAME = "cr.b";

    public static final String VARIABLE_FIRST_OPEN_COURSE_CENTER = "VARIABLE_FIRST_OPEN_COURSE_CENTER";
    public static final String VARIABLE_UPDATE_CURRICULUM = "VARIABLE_UPDATE_CURRICULUM";
    public static final String VARIABLE_WEEKLY_REPORT_TIP = "VARIABLE_WEEKLY_REPORT_TIP";
    public static final String VARIABLE_FIRST_OPEN_BABY_COURSE_CENTER = "VARIABLE_FIRST_OPEN_BABY_COURSE_CENTER";
    public static final String VARIABLE_WELFARE_CLICK_TRIGGER = "VARIABLE_WELFARE_CLICK_TRIGGER";

    public static final String COURSE_MAP = "COURSE_MAP";
    public static final String COURSE_ROOM_LIST = "COURSE_ROOM_LIST";
    public static final String LAST_CLICK_COURSE = "LAST_CLICK_COURSE";
    public static final String LAST_FOR_LEARNING_COURSE = "LAST_FOR_LEARNING_COURSE";

    public static final String VARIABLE_SHOW_ENTRANCE_LOGIN_TIME = "VARIABLE_SHOW_ENTRANCE_LOGIN_TIME";
    public static final String VARIABLE_SHOW_WELFARE_BUBBLES_TIME = "VARIABLE_SHOW_WELFARE_BUBBLES_TIME";

    public static final String DATA_WEEKLYREPORT = "DATA_WEEKLYREPORT_V1";
    public static final String DATA_LEARNINGLOG = "DATA_LEARNINGLOG";
    public static final String DATA_MILESTONE = "DATA_MILESTONE_V1";
    public static final String DATA_USELOG = "DATA_USELOG";
    public static final String DATA_APP_COURSE_INFO = "DATA_APP_COURSE_INFO";
    public static final String DATA_QUANTITATIVETABLE = "DATA_QUANTITATIVETABLE";
    public static final String DATA_GAMETIMES = "DATA_GAMETIMES";
    public static final String DATA_TOTAL_GAMETIMES = "DATA_TOTAL_GAMETIMES";
    public static final String DATA_OTHERSCORE = "DATA_OTHERSCORE";

    private static String keyChainTag = "keychain";
    /**
     * Built once when the class loads, from the external storage root, and shared by every
     * instance; fileName picks the file inside it.
     */
    private static String cacheDir = Environment.getExternalStorageDirectory() + "/" + "com.ralbetec.jalnoren" + "/cache_file";

    private String fileName;
    /**
     * Null until init succeeds; readKeyChain replaces it as a whole instead of merging into it.
     */
    private HashMap<String, String> keyChainMap;
    /**
     * Set only after init finishes without an exception, so a failed read or write leaves it false
     * and isInit will retry.
     */
    private boolean initialized = false;
    private boolean created = false;

    public BaseFile(String path) {
        fileName = path;
        init();
    }

    /**
     * Turns each start tag except the root tag into a map entry of tag name to its text, so
     * <keychain><a>1</a></keychain> gives {a=1}. If a tag name repeats, the later value overwrites
     * the earlier one.
     */
    private void readKeyChain() throws Exception {
        FileInputStream fis = new java.io.FileInputStream(new java.io.File(cacheDir + "/", fileName));
        try {
        Map<String, String> map = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(fis, "UTF-8");
        int event = parser.getEventType();// 产生第一个事件
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    // The parser reports START_DOCUMENT before any tag, so the map exists before
                    // the first put.
                    map = new HashMap<String, String>();
                    break;
                case XmlPullParser.START_TAG:
                    if (name != null) {
                        if (!keyChainTag.equals(name)) {
                            // nextText moves the parser to this element's END_TAG, so the next()
                            // below continues after the element.
                            map.put(name, parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = parser.next();// 进入下一个元素并触发相应事件
        }
        // Reached only when parsing completes; if parsing throws, the previous map stays and the
        // stream is still closed.
        keyChainMap = (HashMap<String, String>) map;
        } finally {
            fis.close();
        }
    }

    /**
     * Serializes every entry as an element named by its key, so keys must be valid XML names.
     * Entries appear in HashMap iteration order, not insertion order. The document is built in
     * memory first, so a serializer error stops before the file is opened.
     */
    private void writeKeyChain() throws Exception {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();

        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(bos, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, keyChainTag);

        if (keyChainMap != null && keyChainMap.size() > 0) {
            for (Map.Entry<String, String> entry : keyChainMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }

        serializer.endTag(null, keyChainTag);
        serializer.endDocument();
        // Opening this stream truncates any existing file and replaces its contents with the new
        // document.
        FileOutputStream fos = new java.io.FileOutputStream(new java.io.File(cacheDir + "/" + fileName));
        try {
            fos.write(bos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    public boolean isInit() {
        // Retries init on every call while setup has not succeeded and the storage flag is set.
        if (!initialized && KeyChainUtil.get().readSDCard) {
            init();
        }
        return initialized;
    }

    /**
     * Removes only the file; keyChainMap and initialized stay as they are, so the next setKeyChain
     * writes the file again with the full in-memory map.
     */
    public void deleteBBFile() {
        LogUtil.e("删除lr.b文件");
        FileUtils.delete(cacheDir + "/" + fileName);
    }

    public void init() {
        try {
            if (!KeyChainUtil.get().readSDCard) {
                // Returns with initialized still false, so later isInit calls will try again.
                return;
            }
            //文件是否存在
            if (!FileUtils.isFileExists(cacheDir + "/" + fileName)) {
                //文件夹是否存在
                File file = new File(cacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A new file starts with an empty map, so the document written holds only the root
                // tag and a later read yields an empty map.
                keyChainMap = new HashMap<String, String>();
                writeKeyChain();
            } else {
                readKeyChain();
            }
            initialized = true;
        } catch (Exception e) {
            LogUtil.e("KeyChain", e.toString());
            LogUtil.e(e);
        }
    }

    /**
     * Does nothing if storage is not initialized. If the write fails, the new value stays in
     * memory but is not saved to disk.
     */
    public void setKeyChain(String key, String value) {
        LogUtil.e("setKeyChain" + key + " " + value);
        if (!isInit()) {
            return;
        }
        try {
            if (keyChainMap != null) {
                keyChainMap.put(key, value);
                writeKeyChain();
            }
        } catch (Exception e) {
            LogUtil.e("KeyChain", e.toString());
            LogUtil.e(e);
            e.printStackTrace();
        }
    }

    /**
     * A null or empty key, a missing key, or a stored empty string all return defaultValue; for
     * example, a stored "" for key "k" gives back defaultValue.
     */
    public String getKeyChain(String key, String defaultValue) {
        LogUtil.e("getKeyChain" + key + " " + defaultValue);
        if (!isInit()) {
            return defaultValue;
        }
        if (!TextUtils.isEmpty(key) && keyChainMap != null) {
            String value = keyChainMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                return keyChainMap.get(key);
            }
        }
        return defaultValue;
    }
}
