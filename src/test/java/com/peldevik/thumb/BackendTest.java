package com.peldevik.thumb;

import android.support.v4.content.LocalBroadcastManager;

import backend.BackendServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gives each test a fresh seeded backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The local broadcast manager is a static singleton: drop it so no earlier test's activity hears later broadcasts.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
