/*
 * Runs an external command through ProcessBuilder and returns its error output followed by its
 * standard output as one string; chmod is a thin wrapper around it. Both streams are drained
 * before waitFor, and in finally they are closed and the process destroyed.
 */
package com.lordalia.xiaoy.moduler.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShellUtils {
    /**
     * 运行shell命令
     *
     * @param shell
     *            shell命令
     * @return shell命令执行的输出,包含错误信息
     */
    public static String exec(String[] shell) {
        // Stays empty if starting or reading the process throws; exceptions are printed and never
        // rethrown.
        String string = "";
        ProcessBuilder builder = new ProcessBuilder(shell);
        Process process = null;
        InputStream errorStream = null;
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            process = builder.start();
            int c;
            // stdout is read on its own thread while stderr is read here, so a command that fills
            // either pipe is never left waiting on the other.
            inputStream = process.getInputStream();
            final InputStream output = inputStream;
            final ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
            Thread outputReader = new Thread(() -> {
                try {
                    int b;
                    while ((b = output.read()) != -1) {
                        outputBytes.write(b);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            outputReader.start();
            errorStream = process.getErrorStream();
            while ((c = errorStream.read()) != -1) {
                baos.write(c);
            }
            // A fixed marker is written between the parts, so stderr always comes first and stdout
            // after it.
            baos.write("/n".getBytes());
            // join waits for the reader thread to reach end of stream, so outputBytes is complete
            // before it is copied.
            outputReader.join();
            outputBytes.writeTo(baos);
            // waitFor comes only after both pipes are drained, so the child cannot block on a full
            // pipe while this thread waits.
            process.waitFor();
            byte[] bytes = baos.toByteArray();
            string = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                // destroy runs even after a failure, ending the child if it is still running when
                // exec returns.
                process.destroy();
            }
        }
        return string;
    }


    public static void chmod(String mode, String file) {
        // The returned output is discarded; the arguments go straight to the process rather than
        // through a shell, so no quoting is needed.
        exec(new String[]{"chmod", mode, file});
    }
}
