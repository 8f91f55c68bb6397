/*
 * Builds fixed-length command frames for the device and passes them to BleManager.sendCommand.
 * Each frame has the opcode at index 0, the frame length at index 1, an optional payload, and a
 * checksum in the last byte that sendFrame computes. Standby, query and time frames are remembered
 * as lastCommand, so BleManager can resend one when the device replies with head 0x06 and type
 * 0x6c. Ping, password and raw frames are not remembered. BleManager's notify handler and the
 * callers of the public send methods share the single instance.
 */
package com.velnovel.fengyouhui.ble;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 蓝牙指令
 */
public class CommandSender {

    private static class InstanceHolder {
        private final static CommandSender INSTANCE = new CommandSender();
    }

    public static CommandSender getInstance() {
        return CommandSender.InstanceHolder.INSTANCE;
    }

    private byte[] lastCommand = null;

    private CommandSender() {
    }

    /**
     * The checksum makes the sum of all bytes zero modulo 256. For sendStandby's {0x33, 0x03,
     * 0x00}, cs = -0x33 - 0x03 = -0x36, stored as 0xCA, and 0x33 + 0x03 + 0xCA = 0x100. The loop
     * rewrites the last byte on every pass, so only the final value counts.
     */
    private void sendFrame(byte[] command, boolean saveLast) {
        byte cs = 0;
        for (int i = 0; i < command.length - 1; i++) {
            cs -= command[i];
            command[command.length - 1] = cs;
        }
        // The caller's array already carries the checksum at this point. When not connected,
        // nothing is sent or saved.
        if (!BleManager.getInstance().isConnected()) {
            return;
        }
        if (saveLast) {
            // Stores the finished array itself. A later sendRaw of it recomputes the same checksum
            // from the same leading bytes, so the resent frame is identical.
            this.lastCommand = command;
        }

        BleManager.getInstance().sendCommand(command);
    }

    /**
     * Builds a three-byte frame of opcode, length 3 and checksum, and sends it without saving it.
     * sendPing uses this with 0x6A.
     */
    private void sendOpcode(byte op) {
        byte[] command = new byte[3];
        command[0] = op;
        command[1] = (byte) command.length;
        sendRaw(command);
    }

    public void clearLastCommand() {
        lastCommand = null;
    }

    public void sendStandby() {
        byte[] command = new byte[3];
        command[0] = 0x33;
        command[1] = (byte) command.length;
        sendFrame(command, true);
    }

    public byte[] getLastCommand() {
        return lastCommand;
    }

    public void sendPing() {
        sendOpcode((byte) 0x6A);
    }

    public void sendSetPassword() {
        byte[] command = new byte[11];
        command[0] = 0x69;
        command[1] = (byte) command.length;
        byte[] payload = new byte[0];
        try {
            String password = "123456";
            // The password is padded with spaces to 8 characters, and its UTF-8 bytes fill indices
            // 2 to 9 of the 11-byte frame, leaving index 10 for the checksum.
            password = padRightWith(password, 8, " ");
            payload = password.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.arraycopy(payload, 0, command, 2, 8);
        sendRaw(command);
    }

    public void sendRaw(byte[] command) {
        sendFrame(command, false);
    }

    // 发送验证密码
    public void sendVerifyPassword() {
        // Uses the same 11-byte layout as sendSetPassword under opcode 0x6C. BleManager calls this
        // on a head 0x15 frame of type 0xfd.
        byte[] command = new byte[11];
        command[0] = 0x6C;
        command[1] = (byte) command.length;

        try {
            // 密码默认设置为123456
            String password = "123456";
            password = padRightWith(password, 8, " ");
            if (!TextUtils.isEmpty(password)) {
                byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(passwordBytes, 0, command, 2, 8);// 拷贝密码到指令中
            }
            sendRaw(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendQuery() {
        byte[] command = new byte[3];
        command[0] = 0x3F;
        command[1] = (byte) command.length;
        sendFrame(command, true);
    }


    // 设置呼吸器时间
    public void sendTime(String date) {
        // The six payload bytes are the year minus 2000, the month as 1 to 12, then day, hour,
        // minute and second. A time of 14:07:09 gives 14, 7, 9 at indices 5 to 7, and index 8
        // holds the checksum.
        byte[] command = new byte[9];
        command[0] = (byte) 0x98;
        command[1] = (byte) command.length;
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // If parsing throws, the payload bytes stay zero and the frame is still sent and saved.
        try {
            format.parse(date);
            Calendar calendar = format.getCalendar();

            int year = calendar.get(Calendar.YEAR);       // 年（例如 2023）
            int month = calendar.get(Calendar.MONTH);     // 月（0-11，0=1月）
            int day = calendar.get(Calendar.DAY_OF_MONTH);// 日（1-31）
            int hour = calendar.get(Calendar.HOUR_OF_DAY);// 时（0-23，24小时制）
            int minute = calendar.get(Calendar.MINUTE);   // 分（0-59）
            int second = calendar.get(Calendar.SECOND);   // 秒（0-59）

            command[2] = (byte) (year - 2000);
            command[3] = (byte) (month + 1);// month 起始值为0
            command[4] = (byte) day;
            command[5] = (byte) hour;
            command[6] = (byte) minute;
            command[7] = (byte) second;
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendFrame(command, true);
    }

    /**
     * Returns null for null, and the input unchanged when it is already n or more characters long.
     * When more than 8192 characters are missing, padRightWith takes over, and its loop branch
     * handles that case without calling back here, so the two methods do not recurse endlessly.
     */
    private static String padRight(String s, int n, char c) {
        if (s == null) {
            return null;
        }

        int add = n - s.length();
        if (add <= 0) {
            return s;
        }

        if (add > 8192) {
            return padRightWith(s, n, String.valueOf(c));
        }

        return s.concat(repeatChar(c, add));
    }

    private static String repeatChar(char c, int n) {
        if (n <= 0) {
            return "";
        }

        char[] ret = new char[n];
        for (int i = n - 1; i >= 0; i--) {
            ret[i] = c;
        }

        return new String(ret);
    }

    /**
     * An empty pad string becomes a single space. Longer pad strings repeat cyclically and the
     * last copy is cut to fit: padRightWith("ab", 5, "xy") needs 3 characters and returns "abxyx".
     */
    private static String padRightWith(String s, int n, String padString) {
        if (s == null) {
            return null;
        }

        if (TextUtils.isEmpty(padString)) {
            padString = " ";
        }

        int padLength;
        int padStringLength = padString.length();
        int add = n - s.length();
        if (add <= 0) {
            return s;
        }

        if (padStringLength == 1 && add <= 8192) {
            return padRight(s, n, padString.charAt(0));
        }
        if (add == padStringLength) {
            return s.concat(padString);
        } else if (add < padStringLength) {
            return s.concat(padString.substring(0, add));
        } else {
            char[] padding = new char[add];
            char[] padChars = padString.toCharArray();
            for (int i = 0; i < add; i++) {
                padLength = i % padStringLength;
                padding[i] = padChars[padLength];
            }
            return s.concat(new String(padding));
        }
    }
}
