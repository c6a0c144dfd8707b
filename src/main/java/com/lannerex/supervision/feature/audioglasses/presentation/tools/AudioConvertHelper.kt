/*
 * Turns recorded PCM files into MP3 files, either one recording alone or two recordings mixed into
 * one. Both public entry points reduce the given paths to bare file names and resolve those names
 * inside the recording directory through RecordingHelper. Both then end in convertPcmToMp3, which
 * encodes through LameInterface. The merged path first writes a mixed PCM file to
 * RecordingHelper's temp path and encodes that file.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import com.brirevan.common.util.LameInterface
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object AudioConvertHelper {

    /**
     * Returns the existing MP3 unchanged if one is already at mp3Path, so a repeated call does not
     * encode again. Encoding writes to mp3Path plus ".temp" and renames only when the encoder
     * result is not negative, so mp3Path never holds a half-written file. A failed encode or
     * rename deletes the temp file and returns null, and any Throwable is logged and also gives
     * null.
     */
    private fun convertPcmToMp3(pcmPath: String, mp3Path: String): File? {
        try {
            val mp3File = File(mp3Path)
            if (mp3File.exists()) {
                Timber.i("it is already covert to mp3:$mp3Path,${mp3File.length()}")
                return mp3File
            }
            val tempMp3File = File("$mp3Path.temp")
            if (tempMp3File.exists()) tempMp3File.delete()
            val lameInterface =
                LameInterface()
            val ret =
                lameInterface.pcmToMp3(
                    pcmPath,
                    tempMp3File.absolutePath,
                    16000,
                    1,
                    96,
                    0
                )
            val result = ret >= 0 && tempMp3File.renameTo(mp3File)
            if (!result) {
                tempMp3File.delete()
            }
            Timber.d("convertToMp3Impl:$pcmPath,$mp3Path,$ret,$result")
            return if (result) mp3File else null
        } catch (e: Throwable) {
            Timber.e(e, "convertToMp3Impl error.")
            return null
        }
    }


    /**
     * Mixes two 16-bit little-endian PCM streams sample by sample into outputPath by averaging,
     * until both inputs are exhausted. Once one input ends, its samples count as 0, so the output
     * is as long as the longer input. Exceptions from opening, reading or writing the files are
     * not caught here.
     */
    private fun mixPcmFiles(firstPcmPath: String, secondPcmPath: String, outputPath: String) {
        FileInputStream(File(firstPcmPath)).use { fis1 ->
            FileInputStream(File(secondPcmPath)).use { fis2 ->
                FileOutputStream(File(outputPath)).use { fos ->
                    val buffer1 = ByteArray(2)
                    val buffer2 = ByteArray(2)

                    while (true) {
                        val bytesRead1 = fis1.read(buffer1)
                        val bytesRead2 = fis2.read(buffer2)

                        if (bytesRead1 == -1 && bytesRead2 == -1) break

                        // Calculate average, handling shorter file case (if one file ends early, use 0 for missing bytes)
                        val sample1 =
                            if (bytesRead1 != -1) (buffer1[0].toInt() and 0xFF) or (buffer1[1].toInt() shl 8) else 0
                        val sample2 =
                            if (bytesRead2 != -1) (buffer2[0].toInt() and 0xFF) or (buffer2[1].toInt() shl 8) else 0

                        val averagedSample =
                            (sample1 + sample2) / 2  // Simple averaging to avoid clipping

                        // Write the averaged sample back to the output file in little-endian format
                        val mixedSample = averagedSample.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
                        fos.write(
                            byteArrayOf(
                                (mixedSample and 0xFF).toByte(),
                                ((mixedSample shr 8) and 0xFF).toByte()
                            )
                        )
                    }
                }
            }
        }
    }


    private fun buildFileNames(path: String, nickname: String): Pair<String, String> {
        val pcmFileName = File(path).name
        // A non-empty nickname takes priority, e.g. "Meeting" gives "Meeting.MP3"; otherwise
        // "rec1.pcm" gives "rec1.mp3".
        val mp3FileName = nickname.takeIf { it.isNotEmpty() }?.let { "$it.MP3" }
            ?: pcmFileName.replace(".pcm", ".mp3")

        Timber.d("pcmFileName:$pcmFileName mp3FileName:$mp3FileName")
        return Pair(pcmFileName, mp3FileName)
    }

    /**
     * The MP3 name comes from the up file. Mixing runs before encoding, so an error while mixing
     * reaches the caller as an exception, not as a null return.
     */
    fun convertMergedToMp3(fileDnPath: String, fileUpPath: String, nickname: String): File? {
        val (pcmDnFileName, _) = buildFileNames(fileDnPath, nickname)
        val (pcmUpFileName, mp3FileName) = buildFileNames(fileUpPath, nickname)

        val pcmUp = RecordingHelper.getRecordingFilePath(pcmUpFileName)
        val pcmDn = RecordingHelper.getRecordingFilePath(pcmDnFileName)
        val pcmMerged = RecordingHelper.getTempPcmPath()

        val mp3UpFilePath = RecordingHelper.getRecordingFilePath(mp3FileName)

        Timber.d("convertTo2Mp3:$fileDnPath,$fileUpPath,$nickname,$mp3UpFilePath")
        RecordingHelper.getRecordingDir()
        mixPcmFiles(pcmUp, pcmDn, pcmMerged)

        return convertPcmToMp3(pcmMerged, mp3UpFilePath)
    }

    fun convertToMp3(filePath: String, nickname: String): File? {
        val (fullPcmFileName, mp3FileName) = buildFileNames(filePath, nickname)

        val pcmFilePath = RecordingHelper.getRecordingFilePath(fullPcmFileName)
        val mp3FilePath = RecordingHelper.getRecordingFilePath(mp3FileName)
        Timber.d("convertToMp3:$filePath,$nickname,$mp3FilePath")

        return convertPcmToMp3(pcmFilePath, mp3FilePath)
    }
}
