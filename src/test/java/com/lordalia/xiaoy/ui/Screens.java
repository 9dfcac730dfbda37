package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Finds the app's views of one type in a screen, reads the stand-in server's records, and takes the network down. */
final class Screens {

    private Screens() {
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The body the stand-in server gives for one of its paths. */
    static String server(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty(StandInServer.SETTING) + pathAndQuery).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Runs the steps with the app pointed at a port where nothing answers, then at the stand-in server again. */
    static <T> T serverDown(Callable<T> steps) throws Exception {
        String server = System.getProperty(StandInServer.SETTING);
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:1");
        try {
            return steps.call();
        } finally {
            System.setProperty(StandInServer.SETTING, server);
        }
    }
}
