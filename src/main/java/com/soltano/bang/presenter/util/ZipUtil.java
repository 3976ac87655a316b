/*
 * Builds zip archives from files and directory trees, and extracts, filters or lists the entries
 * of existing archives. The three zip methods open one ZipOutputStream on the target, pass each
 * source to the recursive addToZip with an empty base path, and close the stream. The two extract
 * methods stream each file entry into the destination after checking that its resolved path stays
 * inside it. All copying goes through a 1 MiB buffer.
 */
package com.soltano.bang.presenter.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩与文件解压缩
 */
public class ZipUtil {

    // 定义读取临时缓冲区的大小
    private static final int BUFFER_SIZE = 0x100000;

    /**
     * 压缩文件方法
     *
     * @param source
     * @param targetFile
     * @throws IOException
     */
    public static void zipFiles(Collection<File> source, File targetFile) throws IOException {
        // 声明压缩输出流对象
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile), BUFFER_SIZE));

        // Each source becomes a top-level entry named after the file; a directory contributes its
        // files under its own name.
        for (File fs : source) {
            // 循环添加文件列表
            addToZip(fs, out, "");
        }
        // Closing finishes the archive by writing its central directory; until then the target is
        // not a readable zip.
        out.close();
    }

    /**
     * 压缩文件方法
     *
     * @param source
     * @param targetFile
     *            目标文件
     * @param comment
     *            压缩文件注释
     * @throws IOException
     */
    public static void zipFilesWithComment(Collection<File> source, File targetFile, String comment) throws IOException {
        // 声明压缩输出流对象
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile), BUFFER_SIZE));

        for (File fs : source) {
            // 循环添加文件列表
            addToZip(fs, out, "");
        }
        // The archive comment is written with the central directory at close, so it must be set
        // before close.
        out.setComment(comment);
        out.close();
    }

    /**
     * 压缩文件方法
     *
     * @param source
     * @param targetFile
     *            目标文件
     * @param comment
     *            压缩文件注释
     * @throws IOException
     */
    public static void zipArrayWithComment(File[] source, File targetFile, String comment) throws IOException {
        // 声明压缩输出流对象
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile), BUFFER_SIZE));

        for (int i = 0; i < source.length; i++) {
            // 循环添加文件列表
            addToZip(source[i], out, "");
        }
        out.setComment(comment);
        out.close();
    }

    /**
     * 解压zip文件
     *
     * @param srcFile
     * @param destDir
     * @throws ZipException
     * @throws IOException
     */
    public static void unzip(File srcFile, String destDir) throws ZipException, IOException {
        File dir = new File(destDir);
        // mkdirs creates every missing level of the destination path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ZipFile zipFile = new ZipFile(srcFile);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            // Directory entries are skipped; their folders are created later as parents of the
            // files inside them.
            if (!entryName.endsWith(File.separator)) {
                InputStream is = zipFile.getInputStream(entry);
                String temp = destDir + File.separator + entry.getName();
                File file = new File(temp);
                // 条目名带 ../ 时不得写到目标目录之外
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new ZipException("解压路径超出目标目录: " + entryName);
                }
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                }

                // An existing file is overwritten, because FileOutputStream truncates it.
                OutputStream out = new FileOutputStream(file);
                byte[] tmps = new byte[BUFFER_SIZE];
                int length = 0;
                // read returns -1 at the end of the entry, which ends the loop.
                while ((length = is.read(tmps)) > 0) {
                    out.write(tmps, 0, length);
                }
                is.close();
                out.close();
            }
        }
        zipFile.close();
    }

    /**
     * 解压zip文件中名称包含指定字符串的文件
     *
     * @param srcFile
     * @param destDir
     * @param targetStr
     * @throws ZipException
     * @throws IOException
     */
    public static ArrayList<File> unzipMatching(File srcFile, String destDir, String targetStr) throws ZipException, IOException {
        ArrayList<File> fileArr = new ArrayList<File>();

        File dir = new File(destDir);
        if (!dir.exists()) {
            // mkdir creates only the final directory level, not missing parents of it.
            dir.mkdir();
        }
        ZipFile zipFile = new ZipFile(srcFile);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            // The filter is a plain substring test on the full entry path, so targetStr may match
            // a folder name as well as a file name; an empty targetStr matches every file.
            if (entryName.contains(targetStr) && !entryName.endsWith(File.separator)) {
                InputStream is = zipFile.getInputStream(entry);
                String temp = destDir + File.separator + entry.getName();
                File file = new File(temp);
                // 条目名带 ../ 时不得写到目标目录之外
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new ZipException("解压路径超出目标目录: " + entryName);
                }
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                }
                OutputStream out = new FileOutputStream(file);
                byte[] tmps = new byte[BUFFER_SIZE];
                int length = 0;
                while ((length = is.read(tmps)) > 0) {
                    out.write(tmps, 0, length);
                }
                is.close();
                out.close();
                // Only files actually written are collected, in archive order; the list is empty
                // if nothing matched.
                fileArr.add(file);
            }
        }
        zipFile.close();
        return fileArr;
    }

    /**
     * 返回zip文件中的所有文件名称
     *
     * @param zipFile
     * @return
     * @throws ZipException
     * @throws IOException
     */
    public static ArrayList<String> listEntryNames(File zipFile) throws ZipException, IOException {
        ArrayList<String> nameList = new ArrayList<String>();
        // entries() opens and closes the archive itself, so no file handle stays open while the
        // names are collected.
        Enumeration<?> zipEnum = entries(zipFile);
        while (zipEnum.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) zipEnum.nextElement();
            nameList.add(entryName(entry));
        }
        return nameList;
    }

    /**
     * 返回ZIP文件内中所有对象，以便获取更多详细信息
     *
     * @param zipFile
     * @return
     * @throws ZipException
     * @throws IOException
     */
    public static Enumeration<?> entries(File zipFile) throws ZipException, IOException {
        ZipFile zip = new ZipFile(zipFile);
        // 关闭前先复制条目，关闭后原枚举不可再读取
        Enumeration<? extends ZipEntry> entries = Collections.enumeration(Collections.list(zip.entries()));
        zip.close();
        // The returned entries carry names, sizes and comments only; reading their content needs a
        // new ZipFile.
        return entries;
    }

    /**
     * 返回指定文件在压缩包内的注释信息
     *
     * @param entry
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String entryComment(ZipEntry entry) throws UnsupportedEncodingException {
        return entry.getComment();
    }

    /**
     * 返回指定文件在压缩包内的名称
     *
     * @param entry
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String entryName(ZipEntry entry) throws UnsupportedEncodingException {
        return entry.getName();
    }

    /**
     * 添加到ZIP空间
     *
     * @param source
     * @param out
     */
    private static void addToZip(File source, ZipOutputStream out, String base) throws FileNotFoundException, IOException {
        // 文件在压缩包内的名称
        String name = base + (base.trim().length() == 0 ? "" : File.separator) + source.getName();
        // Entry names join the base and the file name with the platform separator: zipping folder
        // docs that holds a.txt gives docs/a.txt. Directories get no entry of their own, so an
        // empty folder leaves nothing in the archive.
        if (source.isDirectory()) {
            File[] fileArr = source.listFiles();
            for (File file : fileArr) {
                addToZip(file, out, name);
            }
        } else {
            // 使用缓冲读取文件
            byte buffer[] = new byte[BUFFER_SIZE];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source), BUFFER_SIZE);
            // The entry must be opened before its bytes are written and closed after them, so each
            // file's data belongs to its own entry.
            out.putNextEntry(new ZipEntry(name));
            int len;
            while ((len = bis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            bis.close();
            out.flush();
            out.closeEntry();
        }
    }



}
