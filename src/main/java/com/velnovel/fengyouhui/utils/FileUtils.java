/*
 * Coordinates file reading and zip extraction through one process-wide read-write lock: several
 * readTxtFile calls may run together, while unzipFile takes the write lock and excludes them, so a
 * read here does not overlap a write here. readTxtFile returns the text with every line followed
 * by a newline, or an empty string when the path is a directory or reading fails. unzipFile writes
 * every file entry to the same fileName.json under destDirectory, so with several entries the last
 * one written remains.
 */
package com.velnovel.fengyouhui.utils;

import android.util.Log;

import com.velnovel.fengyouhui.api3.ApiUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Description:文件处理工具类
 */
public class FileUtils {


    private static String TAG = "FileOperateUtils";
    //读写锁
    static ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    // 获取读锁
    static Lock readLock = readWriteLock.readLock();
    // 获取写锁
    static Lock writeLock = readWriteLock.writeLock();

    /**
     * 读取txt文件的内容
     *
     * @param filePath 文件路径
     * @return 返回文件内容
     */
    public static String readTxtFile(String filePath) {
        // The lock is taken before any check, so each branch below must release it exactly once:
        // the directory branch directly, the reading branch in finally.
        readLock.lock();
        if(ApiUrls.isDebug)Log.d(TAG, "readTxtFile:   读取json数据"+filePath+"  #加锁");
        StringBuilder content = new StringBuilder();
        File file = new File(filePath);
        // A missing path is not a directory, so it goes to the reading branch and ends in the
        // FileNotFoundException handler with empty content.
        if (file.isDirectory()) {
            Log.e(TAG, "The File doesn't not exist.");
            readLock.unlock();
        } else {
            try (InputStream inputStream = new FileInputStream(file)) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are rejoined with a newline each, so the result always ends in one and
                    // line endings become a plain newline.
                    content.append(line);
                    content.append("\n");
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "json读取异常");
            } catch (IOException e) {
                Log.e(TAG, "json读取异常 " + e.getMessage());
            }finally {
                if(ApiUrls.isDebug)Log.d(TAG, "读取json数据  "+filePath+"  【完成】 #解锁");
                readLock.unlock();
            }
        }
        return content.toString();
    }

    /**
     * 解压本地zip文件
     *
     * @param inputFile     文件输入位置
     * @param destDirectory 文件解压位置
     * @throws IOException ioException
     */
    public static void unzipFile(File inputFile, File destDirectory, String  fileName) throws IOException {
        writeLock.lock();
        if(ApiUrls.isDebug)Log.d(TAG, "创建文件 #加锁");
        ZipFile zipFile;
        try {
            // If the archive cannot be opened, the lock is released here before rethrowing,
            // because the finally block below is not reached yet.
            zipFile = new ZipFile(inputFile);
        } catch (IOException e) {
            writeLock.unlock();
            throw e;
        }
        try {
            if (!destDirectory.exists()) {
                destDirectory.mkdirs();
            }
            // Two views of the same archive: ZipInputStream walks the entries in order and ZipFile
            // supplies each entry's bytes.
            try (ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(inputFile)))) {
            // for buffer
            int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            // iterates over entries in the zip file
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                String entryFileName = entry.getName();
                // Entries whose path contains __MACOSX are skipped without being written.
                if (entryFileName.contains("__MACOSX")){
                    zipIn.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directory entries are created under destDirectory using their own names,
                    // while file entries ignore their names.
                    File dir = new File(destDirectory, entryFileName);
                    dir.mkdirs();
                } else {
                    InputStream zipInStream = zipFile.getInputStream(entry);
                    File file = new File(destDirectory, fileName + ".json");
                    //try结束后会自动 close资源
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        //read(b)每次最多读取byte[].length个字节
                        int count;
                        // read returns -1 at the end of the entry; a count of 0 simply writes
                        // nothing.
                        while ((count = zipInStream.read(buffer)) >= 0) {
                            fileOutputStream.write(buffer, 0, count);
                        }
                        fileOutputStream.flush();
                        zipInStream.close();
                        if(ApiUrls.isDebug)Log.d(TAG, "unzip: 解压和创建文件成功 filePath  == "+file.getAbsolutePath()+" fileName = " + file.getName());
                    }
                }
                zipIn.closeEntry();
            }
            }
        } catch (Exception e) {
            // Failures during extraction are logged and not rethrown, so callers only see an
            // exception when the archive fails to open.
            Log.e(TAG, "unzip:  解压文件异常 " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every path after the archive was opened, closing it and releasing the write
            // lock.
            zipFile.close();
            writeLock.unlock();
            if(ApiUrls.isDebug)Log.d(TAG, "创建文件【完成】 #解锁");
        }
    }


}
