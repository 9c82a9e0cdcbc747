/*
 * Describes one promotional ad (text, target package, image or video address, weight, mime) and
 * resolves its media to an open file handle. getAdFileDescriptor() picks the image or video
 * address by type and looks for that downloaded file. If it is missing, it falls back to a default
 * file found by defHash plus a suffix derived from mime. getAdFileDescriptor(File) opens the
 * chosen file and wraps it in AdFileDescriptor, which the caller must close. copy fills this
 * object from another, and getVideoUrl points at a raw resource named after pkg.
 */
package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.ad.core.info.Mime;
import com.ixtafen.lib.log.IxtafenLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class AdInfo {
    /**
     * Values for ad_material_type; within this class only the two online ones are ever assigned,
     * by getAdFileDescriptor(File).
     */
    public static final String FILE_TYPE_VIDEO_ONLINE = "vid_online";
    public static final String FILE_TYPE_VIDEO_LOCAL = "vid_local";
    public static final String FILE_TYPE_IMG_ONLINE = "img_online";
    public static final String FILE_TYPE_IMG_LOCAL = "img_local";

    /**
     * Values of type; any other value, including the default -1, is treated as video when choosing
     * between img and video.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String adId;

    public String adType;

    /**
     * 广告标题
     */
    public String caption;

    /**
     * 广告文字描述
     */
    public String desc;

    /**
     * 广告视频文件地址
     */
    public String video;

    /**
     * 广告图片文件地址
     */
    public String img;

    /**
     * 广告应用包名
     */
    public String pkg;

    public String url;

    public String link;

    /**
     * 广告按钮内容
     */
    public String button;

    /**
     * 广告权重
     */
    public int weight = 1;

    /**
     * 广告类型
     * <br/>
     * 0 : 视频
     * <br/>
     * 1 : 图片
     */
    public int type = -1;

    /**
     * 广告标题
     */
    public String title;

    /**
     * Starts empty and is overwritten with FILE_TYPE_IMG_ONLINE or FILE_TYPE_VIDEO_ONLINE each
     * time getAdFileDescriptor(File) opens an existing file, even when that file is the default
     * fallback.
     */
    public String ad_material_type;
    public String ad_material_id;
    public String ad_group_id;

    @Mime
    public String mime;

    public String hash;

    /**
     * 打底文件的hash
     */
    public String defHash;

    public boolean localFirst = false;

    /**
     * Set by ConfigInfo.addAdInfo to mark the first ad added to an empty list, and cleared for
     * every listed ad by ConfigInfo.allAd.
     */
    public boolean isCurrentItem = false;

    /**
     * Starts these string fields as empty rather than null, so a freshly built object can go
     * through pkg.replace in getResId or pkg.equals in ConfigInfo.
     */
    public AdInfo() {
        ad_material_type = "";
        ad_material_id = "";
        ad_group_id = "";
        pkg = "";
    }

    /**
     * Overwrites this object's fields with those of info and returns this, so new AdInfo().copy(x)
     * yields a separate object holding the same references; adType, hash, ad_material_type and
     * isCurrentItem are not copied and keep this object's values.
     */
    public AdInfo copy(AdInfo info){
        weight = info.weight;
        pkg = info.pkg;
        caption = info.caption;
        desc = info.desc;
        adId = info.adId;
        link = info.link;
        video = info.video;
        img = info.img;
        title = info.title;
        localFirst = info.localFirst;
        button = info.button;
        type = info.type;
        ad_group_id = info.ad_group_id;
        ad_material_id = info.ad_material_id;
        mime = info.mime;
        defHash = info.defHash;
        url = info.url;
        return this;
    }

    /**
     * Returns an open descriptor or null. Example: with type TYPE_IMAGE, no cached img file, and
     * mime "image/png", the file found for defHash with ".png" is opened instead.
     */
    public AdFileDescriptor getAdFileDescriptor() {
        File file = FileDownloader.getFile(type == TYPE_IMAGE ? img : video);
        if (file.exists()){
            return getAdFileDescriptor(file);
        } else {
            IxtafenLog.i("缓存不存在,尝试找默认缓存:" + file.getName());
            // 使用打底文件
            File def = FileDownloader.getFileByHash(defHash, getSuffix());
            // Reached only when the primary file is missing; null is returned when neither file
            // exists.
            if (def.exists()){
                return getAdFileDescriptor(def);
            } else {
                IxtafenLog.i("尝试找默认缓存（不存在）:" + def.getName());
            }
        }
        return null;
    }

    /**
     * Maps the mime to a file extension; other types take the part after the first slash, so
     * "image/webp" gives ".webp".
     */
    private String getSuffix(){
        switch (mime){
            case "video/mp4":return ".mp4";
            case "image/jpeg":return ".jpg";
            case "image/png":return ".png";
            default:return "." + mime.split("/")[1];
        }
    }

    /**
     * Looks up a raw resource named after pkg with dots turned into underscores, e.g.
     * "com.foo.bar" becomes "com_foo_bar"; Android's getIdentifier gives 0 when no such resource
     * exists.
     */
    private int getResId(Context context) {
        String name = pkg.replace(".", "_");
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns caption, not the separate title field.
     */
    public String getTitle() {
        return caption;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds an android.resource URI from the app package and getResId, so the result ends in "/0"
     * when no raw resource matches pkg.
     */
    public String getVideoUrl(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + getResId(context);
    }

    /**
     * Opens file as a stream starting at offset 0 and spanning its whole length; on an IOException
     * the trace is printed and null returned, as it is when the file does not exist.
     */
    public AdFileDescriptor getAdFileDescriptor(File file) {
        if (file.exists()){
            ad_material_type = type == TYPE_IMAGE ? FILE_TYPE_IMG_ONLINE : FILE_TYPE_VIDEO_ONLINE;
            FileInputStream filein = null;
            try {
                filein = new FileInputStream(file);
                return new AdFileDescriptor(filein, filein.getFD(), 0, file.length(), file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Bundles a file descriptor with its start offset, length and a URI-style path, and keeps
     * whichever stream or asset descriptor owns it so close can release it; fileDescriptor is
     * usable only until close.
     */
    public static class AdFileDescriptor {
        public AdFileDescriptor(AssetFileDescriptor assetFileDescriptor, String fileName) {
            this.assetFileDescriptor = assetFileDescriptor;
            fileDescriptor = assetFileDescriptor.getFileDescriptor();
            start = assetFileDescriptor.getStartOffset();
            length = assetFileDescriptor.getLength();
            path = "file:///android_asset/" + fileName;
        }
        public AdFileDescriptor(FileInputStream fileInputStream, FileDescriptor fileDescriptor, long start, long length, String path) {
            this.fileDescriptor = fileDescriptor;
            this.start = start;
            this.length = length;
            this.path = "file://" + path;
            this.fileInputStream = fileInputStream;
        }
        private AssetFileDescriptor assetFileDescriptor;
        private FileInputStream fileInputStream = null;
        public FileDescriptor fileDescriptor;
        public long start;
        public long length;
        public String path;

        /**
         * Closes whichever of the asset descriptor and the stream was given; each failure is only
         * printed, so close does not throw.
         */
        public void close() {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
