package com.ralbetec.jalnoren.account.jalnoren.repository.storage

import com.ralbetec.jalnoren.base.BBHelper
import java.io.File
import java.util.Properties

/**
 * Entries the account system keeps in a file of their own (key -> text), such as the sign-in
 * another app left for this one ("0001"). initData reads the file once; writeData saves at once.
 */
object DataStorage {
    private val data = Properties()
    private var loaded = false

    private fun file(): File = File(BBHelper.getAppContext().filesDir, "account_storage.properties")

    @JvmStatic
    @Synchronized
    fun initData() {
        if (loaded) return
        loaded = true
        val f = file()
        if (f.exists()) {
            try {
                f.inputStream().use { data.load(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun readData(key: String): String? {
        initData()
        return data.getProperty(key)
    }

    @JvmStatic
    @Synchronized
    fun writeData(key: String, value: String) {
        initData()
        data.setProperty(key, value)
        try {
            file().outputStream().use { data.store(it, null) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
