package com.dalbero.medicine_family;

import backend.Backend;
import backend.Store;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * Starts the backend stand-in once on a free port of this machine and points the app's one setting
 * (backend.url) at it, before the app's Constants are first read. Its starting data come from
 * -Dbackend.data=FILE if given, else from stubs/backend/data.json.
 */
public class TestBackend {

    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = new Backend(0, Paths.get(System.getProperty("backend.data", Store.DATA_FILE))).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.url", backend.url());
        }
        return backend;
    }

    public static String url() {
        return get().url();
    }
}
