package app.media;

import android.content.res.AssetFileDescriptor;

import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.FileDownloader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaEntry {
    public int priority = 1;
    public String packageName = "";
    public String hash;
    public String mimeType;
    public String name;
    public String url;
    public String tag;
    public String label;
    public boolean persistent = false;
    public String videoFile;
    public String imageFile;
    public String category;
    public String description;
    public String groupId;
    public int mediaType = -1; // 1:图片，其他:视频
    public boolean primary = false;
    public String cacheSource = "";
    public String origin = "";
    public String referrer = "";
    public String ownerKey;
    public String checksum;

    private String guessExtension() {
        String ext;
        switch (mimeType) {
            case "video/mp4":
                ext = ".mp4";
                break;
            case "image/png":
                ext = ".png";
                break;
            case "image/jpeg":
                ext = ".jpg";
                break;
            default:
                ext = "." + mimeType.split("/")[1];
                break;
        }
        return ext;
    }

    public MediaEntry copyFrom(MediaEntry entry) {
        priority = entry.priority;
        packageName = entry.packageName;
        name = entry.name;
        url = entry.url;
        label = entry.label;
        videoFile = entry.videoFile;
        imageFile = entry.imageFile;
        category = entry.category;
        persistent = entry.persistent;
        groupId = entry.groupId;
        mediaType = entry.mediaType;
        referrer = entry.referrer;
        origin = entry.origin;
        tag = entry.tag;
        mimeType = entry.mimeType;
        hash = entry.hash;
        checksum = entry.checksum;
        return this;
    }

    public CacheStream openCachedStream() {
        File file = FileDownloader.getFile(this.mediaType == 1 ? this.imageFile : this.videoFile);
        if (file.exists()) {
            return openStream(file);
        }
        IxtafenLog.i("缓存不存在,尝试找默认缓存:" + file.getName());
        file = FileDownloader.getFileByHash(this.hash, guessExtension());
        if (file.exists()) {
            return openStream(file);
        }
        IxtafenLog.i("尝试找默认缓存（不存在）:" + file.getName());
        return null;
    }

    public CacheStream openStream(File file) {
        if (file.exists()) {
            this.cacheSource = (this.mediaType == 1 ? "img_online" : "vid_online");
            try {
                FileInputStream inputStream = new FileInputStream(file);
                return new CacheStream(inputStream, inputStream.getFD(), 0, file.length(), file.getAbsolutePath());
            } catch (IOException caught) {
                caught.printStackTrace();
            }
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getMediaType() {
        return mediaType;
    }

    public static class CacheStream {
        public FileDescriptor fileDescriptor;
        public long offset;
        public long length;
        public String uri;
        private AssetFileDescriptor assetDescriptor;
        private FileInputStream inputStream = null;

        public CacheStream(FileInputStream inputStream, FileDescriptor fileDescriptor, long offset, long length, String uriPath) {
            this.fileDescriptor = fileDescriptor;
            this.offset = offset;
            this.length = length;
            this.uri = "file://" + uriPath;
            this.inputStream = inputStream;
        }

        public void close() {
            if (this.assetDescriptor != null) {
                try {
                    this.assetDescriptor.close();
                } catch (IOException caught) {
                    caught.printStackTrace();
                }
            }
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (IOException caught) {
                    caught.printStackTrace();
                }
            }
        }
    }
}
