package com.pritafen.kokpitadmin;

import org.junit.After;
import org.junit.Before;

/** A test of the app against the stand-in server, started fresh for each test. */
public abstract class ServerTestBase {
    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void stopServer() {
        TestSupport.stopServer();
    }
}
