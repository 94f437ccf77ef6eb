package com.peldevik.thumb;

import backend.BackendServer;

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
    public void stopServer() {
        server.stop();
    }
}
