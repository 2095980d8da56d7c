/*
 * Fetches a pollutants JSON file from Firebase Storage into the app's files directory and turns it
 * into a PollutantsInfo with Gson, as a PollutantsInfoDataStore. Both fetch methods build a
 * storage path from EnviApi.getFlavor() and ask for its download URL. If that lookup fails, they
 * retry once with the other path variant, one with "D" after the flavor and one without, and the
 * two methods try these in opposite order. The blocking method parks its caller on a
 * CountDownLatch that the Firebase listeners release, then parses the local copy. The callback
 * method parses inside the download's completion listener instead. Both write the same local file.
 */
package daltara.max.apiadapter.data.remote

import android.content.Context
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import daltara.max.apiadapter.EnviApi
import daltara.max.apiadapter.data.PollutantsInfoDataStore
import daltara.max.apiadapter.models.PollutantsInfo
import daltara.max.apiadapter.utils.LogUtil
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.CountDownLatch

object FirebaseDataStore : PollutantsInfoDataStore {

    override fun getX(): Any {
        TODO("not implemented")
    }

    /**
     * Waits until the download has ended, then returns what is parsed from the local copy.
     * FileReader throws FileNotFoundException, an IOException, if no copy exists. The download's
     * listeners run on the main thread, so this must be called from another thread.
     */
    @Throws(IOException::class)
    override fun getPollutantsInfo(context: Context): PollutantsInfo {

        // The callback overload uses the same file name, so if this download fails, a copy left
        // earlier by either method is what gets read below.
        val localFile = File(context.filesDir, "pollutants_info_firebase.json")
        // Holds a count of one: each route through the listeners below counts it down once, either
        // after both URL lookups fail or after the file download completes, whether or not it
        // succeeded.
        val downloadEnded = CountDownLatch(1)

        LogUtil.e("FirebaseStorage.getInstance() Download")
        val storage: FirebaseStorage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        // For a flavor of "abc", this first asks for "abcD/pollutants_info.json" and the fallback
        // asks for "abc/pollutants_info.json". It is a var because the failure listener replaces
        // it and the later listeners read whatever value it holds then.
        var storageReference =
            storageRef.child(EnviApi.getFlavor() + "D/pollutants_info.json")

        var downloadUrlTask = storageReference.downloadUrl
        downloadUrlTask.addOnFailureListener {
            LogUtil.e("/////////ERROR/////////: ${storageReference.path}")
            it.printStackTrace()
            // Retry with the file of the flavor without the "D" suffix
            storageReference = storage.reference.child(EnviApi.getFlavor() + "/pollutants_info.json")
            // Reaching here means the first lookup failed; if the fallback lookup fails too, the
            // latch is released with no download, and the read below finds only an older copy, if
            // any.
            storageReference.downloadUrl.addOnFailureListener { downloadEnded.countDown() }.addOnSuccessListener {
                // Progress is logged as a percentage, so 512 of 2048 bytes gives 25.0.
                storageReference.getFile(localFile).addOnProgressListener {
                    LogUtil.e(
                        "Download ${storageReference.path} -- ${(100.0 * it.bytesTransferred / it.totalByteCount)} %"
                    )
                }.addOnFailureListener {
                    LogUtil.e("Download ${storageReference.path} OnFailure ${it.message}")
                }.addOnCompleteListener {
                    LogUtil.e(
                        "Download ${storageReference.path} OnComplete isSuccessful: ${it.isSuccessful}"
                    )
                    if (it.isSuccessful) {
                        LogUtil.e(
                            "Download ${storageReference.path} OnComplete : ${it.result.toString()}"
                        )
                    }
                    // Counting down in the complete listener rather than the failure one means a
                    // failed download also releases the waiting thread.
                    downloadEnded.countDown()
                }
            }
        }.addOnSuccessListener {
            LogUtil.e("Download URL OnSuccess: ${storageReference.path} -- $it")

            LogUtil.e("Download file started: ${storageReference.path}")
            // The first path was found, so the download starts here; the success and failure
            // listeners of one task exclude each other, so only this branch or the fallback branch
            // downloads.
            storageReference.getFile(localFile).addOnProgressListener {
                LogUtil.e("Download file progress ${(100.0 * it.bytesTransferred / it.totalByteCount)} %")
            }.addOnFailureListener {
                LogUtil.e("Download file OnFailure ${it.message}")
            }.addOnCompleteListener {
                LogUtil.e("Download file OnComplete isSuccessful: ${it.isSuccessful}")
                if (it.isSuccessful) {
                    LogUtil.e("Download file OnComplete : ${it.result.toString()}")
                }
                downloadEnded.countDown()
            }
        }.addOnCompleteListener {
            LogUtil.e("Download URL OnComplete isSuccessful: ${it.isSuccessful} -- ${storageReference.path} -- ${it.exception}")
            if (it.isSuccessful) {
                LogUtil.e("Download URL OnComplete: ${storageReference.path} -- ${it.result.toString()}")
            } else {
                downloadUrlTask = storageReference.downloadUrl
            }
        }

        // Blocks until one of the countDown calls above runs.
        downloadEnded.await()
        // An anonymous TypeToken subclass captures the full type; for a non-generic class like
        // this one it resolves to PollutantsInfo itself.
        val tokenType = object : TypeToken<PollutantsInfo>() {}.type
        val reader = FileReader(localFile)
        val element = JsonParser().parse(reader)
        reader.close()
        return Gson().fromJson(element, tokenType)
    }

    /**
     * Non-blocking overload: it tries the path without "D" first, parses the file in the
     * download's completion listener and passes the result to callback on the thread where
     * Firebase runs its listeners. The callback is not called when both lookups fail or when the
     * download fails.
     */
    fun getPollutantsInfo(context: Context, callback: ((PollutantsInfo?) -> Unit)) {

        val localFile = File(context.filesDir, "pollutants_info_firebase.json")

        // The file is created empty before downloading, so it exists even before getFile has
        // written to it.
        if (!localFile.exists()) {
            localFile.createNewFile()
        }

        LogUtil.e("FirebaseStorage.getInstance() Download")
        val storage: FirebaseStorage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        var storageReference =
            storageRef.child(EnviApi.getFlavor() + "/pollutants_info.json")

        storageReference.downloadUrl.addOnFailureListener {
            LogUtil.e("/////////ERROR/////////: ${storageReference.path}")
            it.printStackTrace()
            // Retry with the file of the flavor with the "D" suffix
            storageReference = storage.reference.child(EnviApi.getFlavor() + "D/pollutants_info.json")
            // Only a success listener is attached to the fallback lookup, so if it fails the
            // attempt ends with no log and no callback.
            storageReference.downloadUrl.addOnSuccessListener {
                storageReference.getFile(localFile).addOnProgressListener {
                    LogUtil.e(
                        "Download ${storageReference.path} -- ${(100.0 * it.bytesTransferred / it.totalByteCount)} %"
                    )
                }.addOnFailureListener {
                    LogUtil.e("Download ${storageReference.path} OnFailure ${it.message}")
                }.addOnCompleteListener {
                    LogUtil.e(
                        "Download ${storageReference.path} OnComplete isSuccessful: ${it.isSuccessful}"
                    )
                    if (it.isSuccessful) {
                        LogUtil.e(
                            "Download ${storageReference.path} OnComplete : ${it.result}"
                        )
                        // This runs inside the completion listener, after getFile has finished
                        // writing localFile, so the parse sees the new download.
                        val tokenType = object : TypeToken<PollutantsInfo>() {}.type
                        val reader = FileReader(localFile)
                        val element = JsonParser().parse(reader)
                        reader.close()
                        val info: PollutantsInfo = Gson().fromJson(element, tokenType)
                        callback(info)
                    }
                }
            }
        }.addOnSuccessListener {
            LogUtil.e("Download URL OnSuccess: ${storageReference.path} -- $it")

            LogUtil.e("Download file started: ${storageReference.path}")

            storageReference.getFile(localFile).addOnProgressListener {
                LogUtil.e(
                    "Download ${storageReference.path} -- ${(100.0 * it.bytesTransferred / it.totalByteCount)} %"
                )
            }.addOnFailureListener {
                LogUtil.e("Download ${storageReference.path} OnFailure ${it.message}")
            }.addOnSuccessListener {
                LogUtil.e("Download ${storageReference.path} OnSuccess")
            }.addOnCompleteListener {
                LogUtil.e(
                    "Download ${storageReference.path} OnComplete isSuccessful: ${it.isSuccessful}"
                )
                // Both branches parse the same way, so a change to the parsing must be made in
                // both places.
                if (it.isSuccessful) {
                    LogUtil.e(
                        "Download ${storageReference.path} OnComplete : ${it.result}"
                    )
                    val tokenType = object : TypeToken<PollutantsInfo>() {}.type
                    val reader = FileReader(localFile)
                    val element = JsonParser().parse(reader)
                    reader.close()
                    val info: PollutantsInfo = Gson().fromJson(element, tokenType)
                    callback(info)
                }
            }
        }.addOnCompleteListener {
            LogUtil.e(
                "Download URL OnComplete isSuccessful: ${it.isSuccessful} -- ${storageReference.path} -- ${it.exception}"
            )
            if (it.isSuccessful) {
                LogUtil.e("Download URL OnComplete: ${storageReference.path} -- ${it.result}")
            } else {
                storageReference.downloadUrl
            }
        }
    }
}
