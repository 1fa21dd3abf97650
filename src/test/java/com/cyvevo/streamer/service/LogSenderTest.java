/*
 * Runs a local HTTP server on the API_URL port, sends the log file through LogSender and checks
 * the uploaded body.
 */
package com.cyvevo.streamer.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevo.util.AppProperties;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

class LogSenderTest {

    @Test
    void sendsTheLogFile() throws Exception {
        // Logging a line first gives the log file content that the body can be checked for.
        Logger.getLogger(LogSenderTest.class).info("a line for the log file");
        AtomicReference<String> body = new AtomicReference<>("");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(AppProperties.API_URL).getPort()), 0);
        server.createContext("/logs", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Length -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            new LogSender().send();
        } finally {
            server.stop(0);
        }
        // The multipart body carries the file name and its text, so the test logging setup writes
        // to streamer.log.
        assertTrue(body.get().contains("streamer.log"));
        assertTrue(body.get().contains("a line for the log file"));
    }
}
