/*
 * WebSocket client pinned to the RFC 6455 protocol whose open, message, close and error callbacks
 * only log, so callers subclass it to add real behaviour. SSL parameter setup is delegated to the
 * library on newer Android versions only.
 */
package com.dalbero.medicine_family.im;

import android.os.Build;
import android.util.Log;

import java.net.URI;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        // Passing Draft_6455 fixes the handshake and framing to the standard RFC 6455 protocol.
        super(serverUri,new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose()");
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError()");
    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        // Any exception from the library's SSL setup is printed and swallowed, so it does not
        // propagate out of this hook.
        try {
            //仅在 API 24 及以上调用父类实现
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                super.onSetSSLParameters(sslParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
