/*
 * Runs a command through one sh or su process. The command is written to the shell's stdin,
 * followed by exit; stdout is then collected to its end, and the exit status is awaited.
 */
package com.lormevan.yunjiankang.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs one shell command and hands back its exit code and trimmed output.
 */
public class ShellUtils {

    public static class CommandResult {
        public int exitCode;
        public String output;

        public CommandResult(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    public static CommandResult execute(String command, boolean isRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            // The trailing exit ends the shell after the command, so stdout reaches end of stream
            // and waitFor can return. The status it returns is that of the last command.
            os.writeBytes("\nexit\n");
            os.flush();
            StringBuilder output = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with newlines; the whole text is trimmed at the end.
                if (output.length() > 0) {
                    output.append('\n');
                }
                output.append(line);
            }
            int exitCode = process.waitFor();
            return new CommandResult(exitCode, output.toString().trim());
        } catch (Exception e) {
            // Any failure, such as a missing su binary, gives exit code -1 and null output.
            return new CommandResult(-1, null);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
