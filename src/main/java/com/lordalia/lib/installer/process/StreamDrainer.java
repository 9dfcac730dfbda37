/*
 * Runs on its own thread and reads a process's error stream line by line until end of stream,
 * discarding every line, so the process cannot stall on a full error pipe; read failures are only
 * printed.
 */
package com.lordalia.lib.installer.process;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads and discards a process's error stream.
 */
public final class StreamDrainer extends Thread {

    private final Process process;

    public StreamDrainer(Process process) {
        this.process = process;
    }

    @Override
    public final void run() {
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
            do {
            } while (r.readLine() != null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
