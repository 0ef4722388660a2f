/*
 * Keeps a string key-value store in memory and saves it as an XML file named b.b in a folder on
 * external storage, with one child element per key under a keychain root. The single instance
 * comes from get(), which checks storage permission once in the constructor and then calls init to
 * create or parse the file. Reads and writes use the in-memory map, and every successful write
 * rewrites the whole file. Until init succeeds the map stays null, so getters return defaults and
 * setters do nothing. Other helpers read and write the same XML layout at any path using maps the
 * caller owns, and writeRealTime overwrites a second file, b.w, with one entry.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import com.jalnoren.utils.IOUtil;
import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 以XML文件形式保存在外部存储中的键值存储
 */
public class KeyChainUtil {
    private static final String keyChainFileName = "b.b";
    private static final String realTimeFileName = "b.w";
    private static final String rootTag = "keychain";
    /**
     * Ends with "/", so baseFolder + name and new File(baseFolder, name) give the same path.
     */
    private static final String baseFolder = Environment.getExternalStorageDirectory() + "/com.ralbetec.jalnoren/";
    /**
     * init creates this as a file, not a folder.
     */
    public static final String HIDE_FOLDER = baseFolder + ".nomedia";

    /**
     * Set only by checkReadSDCard. init does nothing while it is false.
     */
    public boolean readSDCard = false;

    /**
     * Null until init creates or loads it, and null again after deleteInfos. Each accessor treats
     * null as "not loaded".
     */
    private HashMap<String, String> keyChains;
    private static KeyChainUtil instance;

    /**
     * The permission check runs once, here. If it fails, init returns without work on every later
     * get() call, and nothing checks permission again.
     */
    private KeyChainUtil() {
        checkReadSDCard();
    }

    public interface KeyChainListener {
        void onComplete();
    }

    /**
     * 读取b.b文件到keyChains
     */
    private void loadKeyChains() throws Exception {
        // The parser starts at START_DOCUMENT, so the first loop pass creates keyChainsMap before
        // any START_TAG can use it. Every element other than the root becomes a key with
        // nextText() as its value. If a key appears twice, the later one wins. The field is set
        // only after the whole file parses, so a parse error leaves the old map in place.
        try (FileInputStream fileInputStream = new FileInputStream(new File(baseFolder, keyChainFileName))) {
            HashMap<String, String> keyChainsMap = null;
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(fileInputStream, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (tagName != null && !rootTag.equals(tagName)) {
                            keyChainsMap.put(tagName, pullParser.nextText());
                        }
                        break;
                    case XmlPullParser.START_DOCUMENT:
                        keyChainsMap = new HashMap<String, String>();
                        break;
                }
                eventType = pullParser.next();
            }
            // 读取完毕
            keyChains = keyChainsMap;
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Creates the instance on first call with double-checked locking, then loads the store if the
     * map is still null. If init throws, b.b is deleted and init runs again, which writes a fresh
     * empty file. If the retry also fails, the map stays null and the next call tries again.
     */
    public static KeyChainUtil get() {
        if (instance == null) {
            synchronized (KeyChainUtil.class) {
                if (instance == null) {
                    instance = new KeyChainUtil();
                }
            }
        }
        if (instance.keyChains == null) {
            synchronized (KeyChainUtil.class) {
                if (instance.keyChains == null) {
                    try {
                        instance.init();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // 初始化失败时删除b.b文件后重新初始化
                            instance.deleteBBFile();
                            instance.init();
                        } catch (Exception retryException) {
                            retryException.printStackTrace();
                        }
                        LogUtil.d("===55555");
                    }

                }
            }
        }
        return instance;
    }


    private void saveKeyChains() throws Exception {
        // Truncates and rewrites the whole file from the map, in HashMap iteration order. Any
        // failure is rethrown so callers can report it, but the map keeps the change that was
        // already made.
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(baseFolder + keyChainFileName))) {
            //把数据存入XML文件
            XmlSerializer pullSerializer = Xml.newSerializer();
            pullSerializer.setOutput(fileOutputStream, "UTF-8");
            //写 xml 　文件头 <?xml version='1.0' encoding='UTF-8' standalone='yes' ?>
            pullSerializer.startDocument("UTF-8", Boolean.TRUE);
            //写 xml 的根标签 <keychain>
            String nameSpace = null;
            pullSerializer.startTag(nameSpace, rootTag);
            if (keyChains != null && keyChains.size() > 0) {
                for (Map.Entry<String, String> entry : keyChains.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    //每个键写成一个标签，值为标签的文本内容
                    pullSerializer.startTag(nameSpace, key);
                    pullSerializer.text(value);
                    pullSerializer.endTag(nameSpace, key);
                }
            }
            // 写xml的根结束标签
            pullSerializer.endTag(nameSpace, rootTag);
            //写xml的文档结束标签
            pullSerializer.endDocument();
            fileOutputStream.flush();
        } catch (IOException | IllegalArgumentException | IllegalStateException  e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Returns true only if the manifest requests WRITE_EXTERNAL_STORAGE and, on API 23 and up,
     * that permission has been granted and the external "Android" folder can be both read and
     * written. Below API 23 the manifest entry is enough. Any exception while looking up the
     * package info gives false.
     */
    public static boolean readSDCard() {
        try {
            PackageManager pm = BBHelper.getAppContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(BBHelper.getAppContext().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (!Arrays.asList(requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BBHelper.getAppContext().checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e("SDCard", "======未授权");
                return false;
            } else {
                String filePath = Environment.getExternalStorageDirectory() + "/" + "Android";
                LogUtil.e("SDCard", "readSDCard ======" + filePath);
                File sd = new File(filePath);
                if (sd.canRead()) {
                    LogUtil.e("SDCard", "======可读");
                }
                if (sd.canWrite()) {
                    LogUtil.e("SDCard", "======可写");
                }
                if (!sd.canRead() || !sd.canWrite()) {
                    LogUtil.e("SDCard", "======未授权");
                    return false;
                }
            }
        }
        LogUtil.e("SDCard", "======授权");
        return true;
    }

    /**
     * A true result is cached and never checked again, while a false result is checked again on
     * the next call.
     */
    public void checkReadSDCard(){
        if (readSDCard) return;
        readSDCard = readSDCard();
    }

    /**
     * Clears only memory and leaves b.b on disk. The next get() finds the map null and reloads it
     * through init.
     */
    public void deleteInfos() {
        if (keyChains != null) {
            keyChains.clear();
            keyChains = null;
        }
    }


    public void deleteBBFile() {
        LogUtil.e("删除b.b文件");
        FileUtils.delete(baseFolder+ keyChainFileName);
    }

    /**
     * 删除成功并保存时返回true
     */
    public boolean deleteKeyChain(String key) {
        try {
            if (keyChains != null) {
                String remove = keyChains.remove(key);
                if (remove == null) {
                    return false;
                } else {
                    saveKeyChains();
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    public String getKeyChain(String key) {

        return getKeyChain(key, "");
    }

    /**
     * Returns defValue for an empty or null key, when the store is not loaded, or when the key is
     * missing.
     */
    public String getKeyChain(String key, String defValue) {
        if (TextUtils.isEmpty(key)) return defValue;
        if (keyChains == null) return defValue;
        String value = keyChains.get(key);
        if (value != null)
            return value;
        else
            return defValue;
    }

    /**
     * Looks up the map passed in, such as one from readKeyChainFile, instead of the instance's
     * store, and falls back to "".
     */
    public String getKeyChain(String key, HashMap<String, String> keyChains) {
        if (TextUtils.isEmpty(key)) return "";
        if (keyChains == null) return "";
        String value = keyChains.get(key);
        if (value != null)
            return value;
        else
            return "";
    }


    /**
     * 初始化默认会创建隐藏标志文件
     */
    public void init() throws Exception {
        if (!readSDCard) return;
        FileUtils.createOrExistsFile(HIDE_FOLDER);
        File file = new File(baseFolder, keyChainFileName);
        if (!FileUtils.isFileExists(file)) {
            this.keyChains = new HashMap<>();
            this.saveKeyChains();
        } else {
            loadKeyChains();
        }
    }

    /**
     * A missing file gives an empty map. Parse and IO errors are only printed, so a damaged file
     * returns the entries read before the error.
     */
    public HashMap<String, String> readKeyChainFile(String filePath) throws Exception {
        {
            File file = new File(filePath);
            if (!file.exists()) {
                return new HashMap<>();
            }
            HashMap<String, String> keyChainsMap = new HashMap<>();
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(is, "UTF-8");

                int eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagName = pullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName != null && !rootTag.equals(tagName)) {
                                keyChainsMap.put(tagName, pullParser.nextText());
                            }
                            break;
                        case XmlPullParser.START_DOCUMENT:
                            keyChainsMap = new HashMap<String, String>();
                            break;
                    }
                    eventType = pullParser.next();
                }
                // 读取完毕
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(is);
            }
            return keyChainsMap;
        }
    }

    /**
     * Does nothing if the store is not loaded. If saving fails, the value stays in memory but not
     * on disk, and the error is only logged.
     */
    public void setKeyChain(String key, String value) {
        try {
            if (keyChains != null) {
                keyChains.put(key, value);
                saveKeyChains();
            }
        } catch (Exception e) {
            LogUtil.e(e);
            e.printStackTrace();
        }
    }

    /**
     * The listener runs only after the save succeeds. It is not called when the store is not
     * loaded or when saving throws.
     */
    public void setKeyChain(String key, String value, KeyChainListener listener) {
        try {
            if (keyChains != null) {
                keyChains.put(key, value);
                saveKeyChains();
                if (listener!=null){
                    listener.onComplete();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    /**
     * Updates the caller's map in place and then writes all of it to filePath. Calling get() here
     * may also trigger loading of the main store.
     */
    public void setKeyChain(String key, String value, String filePath, HashMap<String, String> keyChainsMap) {
        try {
            if (keyChainsMap != null) {
                keyChainsMap.put(key, value);
                get().writeKeyChainFile(filePath, keyChainsMap);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Overwrites the file at script with the given map, using the same layout as b.b. IO and
     * serializer errors are printed and not rethrown, so callers cannot tell that the write
     * failed.
     */
    public void writeKeyChainFile(String script, HashMap<String, String> keyChainsMap) throws Exception {
        FileUtils.createOrExistsFile( new File(script));
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(script))) {
            //把数据存入XML文件
            XmlSerializer pullSerializer = Xml.newSerializer();
            pullSerializer.setOutput(fileOutputStream, "UTF-8");
            //写 xml 　文件头 <?xml version='1.0' encoding='UTF-8' standalone='yes' ?>
            pullSerializer.startDocument("UTF-8", Boolean.TRUE);
            //写 xml 的根标签 <keychain>
            String nameSpace = null;
            pullSerializer.startTag(nameSpace, rootTag);
            if (keyChainsMap != null && keyChainsMap.size() > 0) {
                for (Map.Entry<String, String> entry : keyChainsMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    //每个键写成一个标签，值为标签的文本内容
                    pullSerializer.startTag(nameSpace, key);
                    pullSerializer.text(value);
                    pullSerializer.endTag(nameSpace, key);
                }
            }
            // 写xml的根结束标签
            pullSerializer.endTag(nameSpace, rootTag);
            //写xml的文档结束标签
            pullSerializer.endDocument();
            fileOutputStream.flush();

        } catch (IOException | IllegalStateException | IllegalArgumentException  e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces b.w with a root that holds at most one element. An empty key writes just the empty
     * root. If the file cannot be opened, the method returns quietly.
     */
    public void writeRealTime(String key, String value) {
        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(new File(baseFolder + realTimeFileName));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //把数据存入XML文件
            XmlSerializer pullSerializer = Xml.newSerializer();
            pullSerializer.setOutput(fileOutputStream, "UTF-8");
            //写 xml 　文件头 <?xml version='1.0' encoding='UTF-8' standalone='yes' ?>
            pullSerializer.startDocument("UTF-8", Boolean.TRUE);
            //写 xml 的根标签 <keychain>
            String nameSpace = null;
            pullSerializer.startTag(nameSpace, rootTag);
            if (!TextUtils.isEmpty(key)) {
                pullSerializer.startTag(nameSpace, key);
                pullSerializer.text(value);
                pullSerializer.endTag(nameSpace, key);
            }
            // 写xml的根结束标签
            pullSerializer.endTag(nameSpace, rootTag);
            //写xml的文档结束标签
            pullSerializer.endDocument();
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
