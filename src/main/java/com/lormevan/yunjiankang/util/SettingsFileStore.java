/*
 * Persists short strings outside the app's private data: in the system settings table through the
 * content resolver, and in plain files at the root of external storage. Every method catches its
 * own exceptions and prints them. Callers therefore get "" from a read that throws, and a failed
 * write is silent. File access happens only while external storage is mounted; otherwise reads
 * return "" and writes do nothing.
 */
package com.lormevan.yunjiankang.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

class SettingsFileStore {

     static String getSettingsString(Context ctx, String key){
        try {
            ContentResolver contentResolver = ctx.getApplicationContext().getContentResolver();
            // Returns null rather than "" when the key has no entry, so callers must treat both as
            // absent.
            String value = Settings.System.getString(contentResolver,key);
            return value;
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    static void putSettingsString(Context ctx, String key, String value){
        try {
            ContentResolver contentResolver = ctx.getApplicationContext().getContentResolver();
            // Any exception here, for example when the app may not modify system settings, is
            // swallowed, and nothing is stored.
            Settings.System.putString(contentResolver,key,value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /*
    *@ Description : get file
    */
    static String readExternalFile(String fileName){
        if(ExternalStorageUtils.isExternalStorageMounted()){
            try {
                File localFile = new File(Environment.getExternalStorageDirectory(), fileName);
                BufferedReader buffreader = new BufferedReader(new FileReader(localFile));
                StringBuilder strBuilder = new StringBuilder();
                String line = "";
                // Lines are joined with their line breaks removed, so a multi-line file comes back
                // as a single string.
                while((line = buffreader.readLine()) != null){
                    strBuilder.append(line);
                }
                buffreader.close();
                return strBuilder.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return "";
    }


    static void writeExternalFile(String fileName, String fileContent, boolean append){
        if(ExternalStorageUtils.isExternalStorageMounted()){
            try {
                File file = new File(Environment.getExternalStorageDirectory(),fileName);
                // When append is false the file is truncated, so each write replaces the previous
                // content.
                BufferedWriter bw = new BufferedWriter(new FileWriter(file,append));
                bw.write(fileContent);
                bw.flush();
                bw.close();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

}
