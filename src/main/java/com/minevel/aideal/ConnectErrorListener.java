/*
 * Socket.IO listener that only writes a debug log entry on each connect error and ignores all of
 * its arguments.
 */
package com.minevel.aideal;

import android.util.Log;

import io.socket.emitter.Emitter;

/**
 * SocketIO connect_error listener.
 */
final public class ConnectErrorListener implements Emitter.Listener {

    @Override
    public void call(Object... args) {
        Log.d("AIDConnectivity", "connect_error");
    }

}
