package com.selnolin.jrjz;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.StubServer;

/**
 * Runs the tests under Robolectric against one stand-in server per JVM. The server's package is
 * loaded outside the sandbox, so every test class sees the same running server and its state.
 */
public class JrjzRunner extends RobolectricTestRunner {
    public JrjzRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (JrjzRunner.class) {
            if (System.getProperties().get("jrjz.stub") == null) {
                StubServer server;
                try {
                    server = StubServer.start(0);
                } catch (java.io.IOException e) {
                    throw new InitializationError(e);
                }
                System.getProperties().put("jrjz.stub", server);
                System.setProperty("jrjz.server", "http://127.0.0.1:" + server.port() + "/");
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }
}
