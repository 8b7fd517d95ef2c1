/*
 * Each call starts a new su process, writes the command and then exit to its standard input, and
 * collects its standard output line by line.
 */
package com.dorvavo.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs commands in a root shell from "su". A missing or refusing su means no root.
 */
public class ExecTerminal {
    public boolean checkSu() {
        String answer = execSu("id");
        // Root counts as present only when id, run under su, prints user id 0.
        return answer != null && answer.contains("uid=0");
    }

    /**
     * Returns what the command printed, or null when su could not run it.
     */
    public String execSu(String cmd) {
        try {
            Process process = Runtime.getRuntime().exec("su");
            OutputStream os = process.getOutputStream();
            // The trailing exit ends the shell after the command, so reading reaches the end of
            // the stream and waitFor returns.
            os.write((cmd + "\nexit\n").getBytes());
            os.flush();
            os.close();
            StringBuilder output = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null)
                output.append(line).append('\n');
            // A non-zero exit status, such as su refusing, gives null even if some output was
            // read. Error output is never read.
            return process.waitFor() == 0 ? output.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
