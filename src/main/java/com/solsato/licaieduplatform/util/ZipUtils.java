/*
 * Extracts every entry of a zip archive into an output directory, reading entry names as GBK. Each
 * entry path goes through resolveEntry, which rejects any path that resolves outside the output
 * directory. Directory entries are created as folders; file entries are created along with their
 * parent folders and copied in 1 KB chunks.
 */
package com.solsato.licaieduplatform.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Zip 压缩包的相关操作
 */
public class ZipUtils {

    /**
     * 解压zip
     *
     * @param unziledpath
     *            源文件
     * @param outputDirectory
     *            输出文件夹
     * @throws IOException
     */
    public static void unzip(String unziledpath, String outputDirectory) throws IOException {
        // 创建zip文件对象
        ZipFile zipFile = new ZipFile(unziledpath, "GBK");
        // 得到zip文件条目枚举对象
        Enumeration zipEnum = zipFile.getEntries();
        // 定义对象
        InputStream in;
        OutputStream out;
        ZipEntry entry;
        File file;

        while (zipEnum.hasMoreElements()) {
            // 打开一个条目对象
            entry = (ZipEntry) zipEnum.nextElement();
            String name;

            name = entry.getName();
            // 校验是否是文件夹
            if (entry.isDirectory()) {
                // 创建这个文件夹
                name = name.substring(0, name.length() - 1);
                file = resolveEntry(outputDirectory, name);
                file.mkdirs();// 创建目录

            } else {
                // 输出文件
                Log.e("ZIP", outputDirectory + File.separator + name);
                file = resolveEntry(outputDirectory, name);

                // 文件不存在时先创建
                if (!file.exists()) {
                    Log.e("ZIP", "Create the file:" + outputDirectory + File.separator + name);
                    // Parent folders are made first, since a file entry's folder may not have been
                    // created by an earlier directory entry.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 创建到文件目录
                out = new BufferedOutputStream(new FileOutputStream(file));
                in = new BufferedInputStream(zipFile.getInputStream(entry));
                int temp = 0;
                byte[] by = new byte[1024];
                // 开始读取&写入
                temp = in.read(by);
                while (temp != -1) {
                    out.write(by, 0, temp); // 写入文件
                    temp = in.read(by);
                }
                // 关闭输出流
                out.close();
            }

        }
        zipFile.close();
    }

    /**
     * Canonical paths resolve "..", so an entry such as "../x" maps outside the base and raises an
     * IOException.
     */
    private static File resolveEntry(String outputDirectory, String name) throws IOException {
        String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
        File target = new File(outputDirectory + File.separator + name);
        String targetPath = target.getCanonicalPath();
        // The separator is appended so that a sibling such as "/out2" does not pass as being
        // inside "/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A path equal to the base itself is accepted.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + name);
        }
        return target;
    }
}
