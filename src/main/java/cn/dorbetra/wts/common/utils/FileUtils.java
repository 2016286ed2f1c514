/*
 * Appends log lines to one text file under the app's private files directory, and lists the files
 * in such a folder. writeFile is synchronized so that lines from different threads of this process
 * are not interleaved. It creates the folder when needed and opens the file in append mode on each
 * call.
 */
package cn.dorbetra.wts.common.utils;

import android.content.Context;
import android.util.Log;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 日志文件：应用文件目录下 R.string.log_path 所指的文件夹。
 */
public class FileUtils {

    private static final String LOG_FILE = "wts_log.txt";

    //追加一行日志
    public static synchronized void writeFile(String text) {
        Context context = AppContext.getInstance().getContext();
        File dir = logDir(context.getString(R.string.log_path));
        dir.mkdirs();
        // try-with-resources closes the writer even when the write fails. IO errors are only
        // logged, so logging never throws into the caller.
        try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            Log.e("FileUtils", "writeFile", e);
        }
    }

    //列出文件夹中的文件路径
    public static ArrayList<String> getFileDir(String dirName) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, and that case yields an
        // empty list.
        File[] files = logDir(dirName).listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static File logDir(String dirName) {
        return new File(AppContext.getInstance().getContext().getFilesDir(), dirName);
    }
}
