package com.jalnoren.plugin.record

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.interfaces.IRecord
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * The "Record" plugin behind RecordPao: records the microphone (AudioRecord, 16-bit mono PCM) into a WAV
 * file of the app's files folder and keeps the level of every interval in decibels (20·log10 of the
 * samples' RMS, 0 for silence).
 */
class PluginRecord(context: Context) : AppModule<IRecord>(context), IRecord {

    private val decibels = ArrayList<Double>()
    private var worker: Thread? = null
    private var file: File? = null
    @Volatile
    private var stopped = false

    override fun getModuleName(): String = "Record"

    override fun getModuleImpl(): IRecord = this

    /** False without the record permission, while recording, or when the microphone can't be opened. */
    override fun startRecordDecibels(interval: Int, maxLength: Int, audioFileName: String?): Boolean {
        if (worker?.isAlive == true || audioFileName.isNullOrEmpty()
            || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return false
        val chunk = RATE * interval / 1000
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
            maxOf(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), chunk * 2))
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return false
        }
        val out = File(context.filesDir, audioFileName)
        file = out
        synchronized(decibels) { decibels.clear() }
        stopped = false
        record.startRecording()
        worker = thread { record(record, out, chunk, RATE * maxLength) }
        return true
    }

    /** Reads one interval at a time into the file until stopped or total samples are read. */
    private fun record(record: AudioRecord, out: File, chunk: Int, total: Int) {
        val samples = ShortArray(chunk)
        val bytes = ByteBuffer.allocate(chunk * 2).order(ByteOrder.LITTLE_ENDIAN)
        var read = 0
        RandomAccessFile(out, "rw").use { raf ->
            raf.setLength(0)
            raf.write(ByteArray(44))
            while (!stopped && read < total) {
                val n = record.read(samples, 0, minOf(chunk, total - read))
                if (n <= 0) break
                var sum = 0.0
                bytes.clear()
                for (i in 0 until n) {
                    sum += samples[i] * samples[i].toDouble()
                    bytes.putShort(samples[i])
                }
                raf.write(bytes.array(), 0, n * 2)
                read += n
                synchronized(decibels) { decibels.add(20 * log10(maxOf(sqrt(sum / n), 1.0))) }
            }
            record.stop()
            record.release()
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray()).putInt(36 + read * 2).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(read * 2)
            raf.seek(0)
            raf.write(header.array())
        }
    }

    /** Stops the recording; the recorded file's path (null when nothing was recorded). */
    override fun stopRecordDecibels(): String? {
        stopped = true
        worker?.join()
        return file?.path
    }

    /** The levels so far, a JSON array. */
    override fun getRecordDecibelsList(): String? = synchronized(decibels) { Gson().toJson(decibels) }

    private companion object {
        const val RATE = 44100
    }
}
