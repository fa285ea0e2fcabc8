/*
 * Socket.IO listener registered for connect and reconnect events that logs which one fired and
 * then notifies the held AiDeal through onConnect.
 */
package com.minevel.aideal;

import android.util.Log;

import com.minevel.AiDeal;

import io.socket.emitter.Emitter;

/**
 * SocketIO connect and reconnect listener.
 */
final public class ConnectListener implements Emitter.Listener {

    public final AiDeal deal;

    public final int type;

    public ConnectListener(AiDeal deal, int type) {
        // 0 for connect, otherwise reconnect
        this.type = type;

        this.deal = deal;
    }

    @Override
    public void call(Object... args) {
        // Any nonzero type, negatives included, takes the reconnect branch, and both branches make
        // the same onConnect call.
        switch (type) {
            case 0:
                // Socket.EVENT_CONNECT
                Log.d("AIDConnectivity", "connect");
                deal.onConnect();
            break;
            default:
                // Socket.EVENT_RECONNECT:
                Log.d("AIDConnectivity", "reconnect");
                deal.onConnect();
            break;
        }
    }

}
