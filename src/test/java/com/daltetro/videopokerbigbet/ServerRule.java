package com.daltetro.videopokerbigbet;

import android.provider.Settings;

import java.io.IOException;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/** The game server stand-in on a free port, the app pointed at it, and ANDROID_ID set as on a device. */
final class ServerRule extends ExternalResource {
    static final String ANDROID_ID = "9f3c2a7b5d1e4f60";

    GameServer server;

    @Override
    protected void before() throws IOException {
        server = GameServer.start(0);
        System.setProperty("poker.api", "http://127.0.0.1:" + server.port());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("poker.api");
    }
}
