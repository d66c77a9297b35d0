package com.misaren.cleaner.ui;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * The other version's stand-in server (stubs/server), started on a free port as the README says for a
 * test class (@ClassRule) or a test (@Rule); cleaner.server points at it.
 */
public final class StandInServer extends ExternalResource {
    private Process server;

    @Override
    protected void before() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. The socket is closed again so the server can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File counts = File.createTempFile("counts", ".json");
        // Only the unique path is kept. The file is deleted so the server starts without a counts
        // file.
        counts.delete();
        server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + port, "--counts", counts.getPath())
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, so tests do not start before it is
        // running. Because error output is merged in, a failure line also unblocks.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Set only after the server is running.
        System.setProperty("cleaner.server", "http://127.0.0.1:" + port);
    }

    @Override
    protected void after() {
        server.destroy();
    }
}
