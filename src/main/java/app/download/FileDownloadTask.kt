package app.download

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

suspend fun downloadFile(
    url: String,
    client: BaseUpdater,
    callback: WriteParametersContinuation,
    filePath: String
) {
    // Both streams start null so the finally block can close whichever ones were actually opened
    // before a failure.
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        val request = d5.u_2()
        request.d(url)
        val httpRequest = request.a()
        val realCall = h5.i_2(client.httpClient, httpRequest, false)
        val response = realCall.c()

        // Only 2xx statuses continue; any other status returns before the target file is created
        // or touched.
        if (response.k !in 200..299) {
            // The error is built but not reported anywhere
            val error = Exception("Server returned HTTP " + response.k + " " + response.j)
            return
        }

        val responseBody = (response.n ?: throw Exception("Response body is null")) as d5.x_2
        val fileSize = responseBody.h
        inputStream = responseBody.i.B()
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
        callback.state.finished = true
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
