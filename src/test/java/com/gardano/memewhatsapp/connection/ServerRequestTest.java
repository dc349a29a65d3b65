/*
 * Runs ServerRequest.getMemeList against a local JDK HTTP server that returns fixed HTML, then
 * against a port with nothing listening. The parse keeps blocks that lack an image or a title,
 * leaving that field null, and builds links on the fixed site host, not on the host it fetched
 * from.
 */
package com.gardano.memewhatsapp.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.beans.MemeResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ServerRequestTest {

    @Test
    public void parsesIncompleteBlocksAndMarksOnlyTheExactCurrentClass() throws Exception {
        // The first block has an empty image div, the second no title; page 2 carries the same two
        // classes as page 1 in the other order.
        final byte[] html = ("<div class='face-block'><div class='image'></div><div class='title'>No Image</div></div>"
                + "<div class='face-block'><div class='image'><img src='/a.png'></div></div>"
                + "<div class='pagination-wrapper'><a class='page-item current' href='/?page=1'>1</a>"
                + "<a class='current page-item' href='/?page=2'>2</a><a class='page-item' href='/?page=3'>3</a></div>")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Sending the exact length makes the body a fixed-length response rather than chunked.
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        server.start();
        try {
            MemeResult result = ServerRequest.getMemeList("http://localhost:" + server.getAddress().getPort() + "/");
            MemeBean noImage = result.getMemes().get(0);
            assertEquals("No Image", noImage.getName());
            assertNull(noImage.getImageLink());
            MemeBean noTitle = result.getMemes().get(1);
            assertNull(noTitle.getName());
            assertEquals("http://alltheragefaces.com/a.png", noTitle.getImageLink());

            assertEquals(3, result.getPages().size());
            assertTrue(result.getPages().get(0).isCurrent());
            // Only the exact class string page-item current counts; current page-item does not.
            assertFalse(result.getPages().get(1).isCurrent());
            assertFalse(result.getPages().get(2).isCurrent());
            assertEquals("http://alltheragefaces.com/?page=3", result.getPages().get(2).getLink());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void whenNothingAnswersTheListsAreNull() {
        // Nothing listens on port 1 here; the call returns a result with null lists instead of
        // throwing.
        MemeResult result = ServerRequest.getMemeList("http://localhost:1/");
        assertNull(result.getMemes());
        assertNull(result.getPages());
    }
}
