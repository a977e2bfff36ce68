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
    // Both streams start null so the finally block can close whichever ones were actually opened
    // before a failure.
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        val request = Request.Builder()
        request.url(url)
        val httpRequest = request.build()
        val realCall = client.httpClient.newCall(httpRequest)
        val response = realCall.execute()

        // Only 2xx statuses continue; any other status returns before the target file is created
        // or touched.
        if (response.code !in 200..299) {
            // The error is built but not reported anywhere
            val error = Exception("Server returned HTTP " + response.code + " " + response.message)
            response.close()
            return
        }

        val responseBody = response.body ?: throw Exception("Response body is null")
        val fileSize = responseBody.contentLength()
        inputStream = responseBody.byteStream()
        outputStream = FileOutputStream(File(filePath))

        val buffer = ByteArray(4096)
        var bytesRead: Long = 0
        var count: Int
        while (inputStream.read(buffer).also { count = it } != -1) {
            outputStream.write(buffer, 0, count)
            bytesRead += count
            // A non-positive size means the length is unknown, so no percentage is computed and
            // division by zero is avoided.
            if (fileSize > 0) {
                // Progress is computed but not reported
                val progress = (bytesRead * 100 / fileSize).toInt()
            }
        }
        // Set only after the whole body has been copied; any exception skips it and leaves the
        // flag unchanged.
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
