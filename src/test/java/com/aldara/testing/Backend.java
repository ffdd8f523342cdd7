package com.aldara.testing;

import java.io.IOException;
import java.net.URI;

import stubserver.StubServer;

/**
 * Tests' stand-in backend: one StubServer a JVM, on the port of system property aldara.server
 * (surefire sets http://127.0.0.1:${stub.port}). Safe to call from every test class.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            int port = URI.create(System.getProperty("aldara.server", "http://127.0.0.1:18765")).getPort();
            try {
                server = StubServer.start(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in backend can't start on " + port, e);
            }
        }
        return server;
    }
}
