/*
 * Streams the body of a GET on url, made with the updater's OkHttp client, into the file at
 * filePath, then calls callback. Every failure is swallowed, so the callback firing is the only
 * sign that the download finished.
 */
package app.download

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Request

suspend fun downloadFile(
    url: String,
    client: BaseUpdater,
    callback: () -> Unit,
    filePath: String
) {
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        val response = client.httpClient.newCall(Request.Builder().url(url).build()).execute()

        // A non-2xx status returns before the file is opened, so no file is created or truncated.
        if (response.code !in 200..299) {
            response.close()
            return
        }

        val responseBody = response.body ?: throw Exception("Response body is null")
        inputStream = responseBody.byteStream()
        outputStream = FileOutputStream(File(filePath))

        val buffer = ByteArray(4096)
        var count: Int
        // read returns -1 at end of stream, and each pass writes only the count bytes just read.
        while (inputStream.read(buffer).also { count = it } != -1) {
            outputStream.write(buffer, 0, count)
        }
        callback()
    } catch (e: Exception) {
        // Download failures are ignored
    } finally {
        // Errors while closing are ignored; a failing input close skips the output close
        try {
            inputStream?.close()
            outputStream?.close()
        } catch (e: Exception) {
        }
    }
}
