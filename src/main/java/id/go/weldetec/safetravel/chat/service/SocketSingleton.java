package id.go.weldetec.safetravel.chat.service;

import android.content.Context;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * One socket.io client to the chat server for the whole process, so the socket service's
 * listeners and the connection survive the service being created again. The chat token header is
 * added per transport request by the socket service.
 */
public class SocketSingleton {
    private static SocketSingleton instance;
    private final Socket socket;

    private SocketSingleton() {
        try {
            socket = IO.socket(System.getProperty("safetravel.server", "https://chat-safetravel.weldetec.go.id/"));
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized SocketSingleton get(Context context) {
        if (instance == null) {
            instance = new SocketSingleton();
        }
        return instance;
    }

    public Socket getSocket() {
        return socket;
    }
}
