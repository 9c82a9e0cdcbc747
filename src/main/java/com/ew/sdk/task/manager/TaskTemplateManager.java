package com.ew.sdk.task.manager;

import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The task pages' template on disk: a zip saved under the template folder and unpacked into a folder of
 * the zip's name.
 */
public class TaskTemplateManager {
    private static final TaskTemplateManager instance = new TaskTemplateManager();

    private TaskTemplateManager() {
    }

    public static TaskTemplateManager getInstance() {
        return instance;
    }

    /**
     * @return the last part of a template's path, less its extension
     */
    public String getTemplateName(String templatePath) {
        if (templatePath == null) {
            return null;
        }
        String name = templatePath.substring(templatePath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public File saveZipTemplate(Response response, String saveFile, String pubPath) {
        if (response == null || response.getBody() == null) {
            return null;
        }
        File file = new File(pubPath + saveFile + ".zip");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(response.getBody());
            return file;
        } catch (IOException e) {
            DLog.e("task save template fail", e);
            file.delete();
            return null;
        }
    }

    public void unZipFile(File file) {
        String name = file.getName();
        File dir = new File(file.getParentFile(), name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name);
        try (ZipFile zip = new ZipFile(file)) {
            String dirPath = dir.getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    DLog.e("task unzip template skip entry outside folder: " + entry.getName(), null);
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            DLog.e("task unzip template fail", e);
        }
    }

    public void deleteTemplate(String saveFile) {
        new File(TaskConstant.defaultTemplatePubPath + File.separator + saveFile + ".zip").delete();
    }
}
