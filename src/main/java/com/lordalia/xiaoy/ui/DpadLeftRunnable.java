package com.lordalia.xiaoy.ui;

import java.io.IOException;

/**
 * exec starts the input tool as a separate process and does not wait for it to finish.
 */
final class DpadLeftRunnable implements Runnable
{
    @Override
    public final void run()
    {
        try
        {
            // Injects a DPAD_LEFT key press (key code 21) through the shell input tool
            Process process = Runtime.getRuntime().exec("input keyevent 21");
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
