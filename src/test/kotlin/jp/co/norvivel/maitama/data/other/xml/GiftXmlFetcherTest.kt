/*
 * Serves a temp directory holding one xml/gift.xml through a BackendServer, and expects
 * GiftXmlFetcher.fetch to keep that item, whose img_url field sits between its date and txt
 * fields. The finally block stops the server and deletes the directory even when the assertion
 * fails.
 */
package jp.co.norvivel.maitama.data.other.xml

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GiftXmlFetcherTest {
    @Test
    fun aGiftWithAnotherFieldBetweenItsOwnIsKept() {
        val dataDir = Files.createTempDirectory("gift").toFile()
        File(dataDir, "xml").mkdir()
        File(dataDir, "xml/gift.xml").writeText("""<?xml version="1.0" encoding="UTF-8"?>
            <items><item><url>http://127.0.0.1:8080/present/gift_1</url><date>2026/12/01</date>
            <img_url>http://127.0.0.1:8080/pages/gift.png</img_url><txt>出産準備プレゼント</txt></item></items>""")
        // dataDir makes the server serve the files written just above.
        val server = BackendServer(dataDir = dataDir).start()
        try {
            val gifts = runBlocking { GiftXmlFetcher(RuntimeEnvironment.getApplication()).fetch() }
            assertEquals(listOf("出産準備プレゼント"), gifts.map { it.txt })
        } finally {
            server.stop()
            dataDir.deleteRecursively()
        }
    }
}
