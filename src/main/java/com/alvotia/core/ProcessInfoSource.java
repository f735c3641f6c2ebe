package com.alvotia.core;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Probes a local TCP port: test(port) is true when nothing on this device accepts connections
 * on it, false when some process listens there.
 */
public class ProcessInfoSource implements IntFilter {
    private static final String LOOPBACK = "127.0.0.1";
    private static final int CONNECT_TIMEOUT_MS = 500;

    @Override
    public boolean test(int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(LOOPBACK, port), CONNECT_TIMEOUT_MS);
            return false;
        } catch (ConnectException e) {
            return true;
        } finally {
            socket.close();
        }
    }
}
