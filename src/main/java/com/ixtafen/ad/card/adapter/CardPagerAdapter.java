/*
 * Shows MediaEntry cards in a RecyclerView, where view type 0 gets a video card and any other type
 * gets an image card; only types 0 and 1 are bound. Binding opens the entry's cached stream. When
 * there is none, FileDownloader fetches the file, and its callback fills the card from the
 * download path or the reopened cache. Frame extraction and player preparation run on SdkThreads,
 * and view changes go back to the main thread through one Handler. Both paths check the released
 * flag when work is queued and again when it runs. Each video card keeps its own MediaPlayer,
 * drawn through a TextureView surface, and shows an extracted frame as a cover until rendering
 * starts.
 */
package com.ixtafen.ad.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.DownloadQueue;
import app.media.MediaEntry;
import app.media.MediaEntry.CacheStream;
import app.support.SdkThreads;

import com.ixtafen.ad.card.R;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.ImageLoader;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items list is held by reference, so the adapter sees any changes the caller makes to it.
 */
public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.ViewHolder> {
    /**
     * Bound to the main looper, so blocks posted here always run on the UI thread.
     */
    private final Handler handler;
    private final ImageLoader imageLoader;
    private final List<MediaEntry> items;
    private final DownloadQueue callback;
    private final FileDownloader downloader;
    /**
     * Set only by release() and never cleared; each scheduling helper checks it, so no new
     * background or UI work starts afterwards.
     */
    private boolean released;
    /**
     * Must be set before a go button is tapped, because the click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * This adapter's frames, keyed by the stream uri. release() recycles and clears them.
     */
    private final Map<String, Bitmap> frameCache = new HashMap<>();
    /** The video holders this adapter created; release() releases their players. */
    private final List<VideoViewHolder> videoHolders = new ArrayList<>();

    public CardPagerAdapter(List<MediaEntry> items, DownloadQueue callback) {
        imageLoader = ImageLoader.getInstance();
        handler = new Handler(Looper.getMainLooper());
        downloader = new FileDownloader();
        released = false;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Pauses only a playing player, so an idle or merely prepared player is left as it is.
     */
    private static void pausePlayer(VideoViewHolder vh) {
        if (vh.player.isPlaying()) {
            vh.player.pause();
        }
    }

    /**
     * The view is made visible again because the no-cache bind paths hide it behind a placeholder.
     */
    private void loadImage(ImageView image, String path) {
        image.setVisibility(View.VISIBLE);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.display(image, path);
    }

    /**
     * A null frame from a failed extraction, or a frame recycled by release(), is skipped and the
     * view keeps what it shows. Drawing a recycled bitmap would throw.
     */
    private static void showBitmap(Bitmap frame, ImageView image) {
        if (frame != null && !frame.isRecycled()) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(frame);
        }
    }

    /**
     * Runs on a background thread. The frame is decoded there, and only the view update is posted
     * to the main thread.
     */
    private void loadVideoFrame(String tag, FileDescriptor fd, long offset, long length, ImageView image) {
        Bitmap frame = extractVideoFrame(tag, fd, offset, length);
        runOnMainThread(() -> showBitmap(frame, image));
    }

    /**
     * Runs on a background thread. prepare() is synchronous, so start() follows directly, and the
     * stream is closed only on success. On any failure the stream stays open and goes to
     * resetAndPlay(). That builds a fresh player on the main thread and retries once through
     * startPlayback(), which closes the stream either way.
     */
    private void startVideo(VideoViewHolder vh, CacheStream cacheStream, Context context) {
        try {
            vh.player.setOnPreparedListener((mp) -> setupPlayer(vh, mp));
            vh.player.reset();
            vh.player.setDataSource(cacheStream.fileDescriptor, cacheStream.offset, cacheStream.length);
            vh.player.prepare();
            vh.player.start();
            cacheStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            runOnMainThread(() -> resetAndPlay(vh, context, cacheStream));
        }
    }

    private static void hideCover(VideoViewHolder vh) {
        vh.image.setVisibility(View.GONE);
    }

    /**
     * Returns true so every info event counts as handled. Only the first rendered frame matters:
     * it hides the cover image so the TextureView below shows through.
     */
    private boolean onPlayerInfo(VideoViewHolder vh, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            runOnMainThread(() -> hideCover(vh));
        }
        return true;
    }

    /**
     * Called once the player is prepared. It adds the info listener and keeps the clip looping.
     */
    private void setupPlayer(VideoViewHolder vh, MediaPlayer mp) {
        mp.setOnInfoListener((player, what, extra) -> onPlayerInfo(vh, player, what, extra));
        mp.setLooping(true);
    }

    /**
     * Behaves the same as hideCover(); used for players built by the retry path.
     */
    private static void hideCoverAfterRender(VideoViewHolder vh) {
        vh.image.setVisibility(View.GONE);
    }

    /**
     * Behaves the same as onPlayerInfo(), for players built by the retry path.
     */
    private boolean onLoopedPlayerInfo(VideoViewHolder vh, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            runOnMainThread(() -> hideCoverAfterRender(vh));
        }
        return true;
    }

    /**
     * Behaves the same as setupPlayer(), for players built by the retry path.
     */
    private void setupLoopingPlayer(VideoViewHolder vh, MediaPlayer mp) {
        mp.setOnInfoListener((player, what, extra) -> onLoopedPlayerInfo(vh, player, what, extra));
        mp.setLooping(true);
    }

    /**
     * No reset() is needed here because initPlayer() has just created the player. A failure is
     * only logged, with no further attempt, and the stream is closed.
     */
    private void startPlayback(VideoViewHolder vh, CacheStream cacheStream) {
        vh.player.setOnPreparedListener((mp) -> setupLoopingPlayer(vh, mp));
        try {
            vh.player.setDataSource(cacheStream.fileDescriptor, cacheStream.offset, cacheStream.length);
            vh.player.prepare();
            vh.player.start();
            cacheStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            cacheStream.close();
        }
    }

    /**
     * initPlayer() swaps views, so this must run on the main thread; only the blocking prepare is
     * moved to the background.
     */
    private void resetAndPlay(VideoViewHolder vh, Context context, CacheStream cacheStream) {
        vh.initPlayer(context);
        runInBackground(() -> startPlayback(vh, cacheStream));
    }

    /**
     * Re-checks the flag when the dispatched task finally runs, since release() may have been
     * called after it was queued.
     */
    private void runIfNotReleased(Runnable task) {
        if (released) return;
        task.run();
    }

    /**
     * Re-checks the flag when the posted block runs on the main thread, for the same reason.
     */
    private void runOnMainIfNotReleased(Runnable task) {
        if (released) return;
        task.run();
    }

    /**
     * Nothing is queued after release; otherwise the view is handed to ImageLoader on the main
     * thread.
     */
    private void loadImageOnMain(String path, ImageView image) {
        if (released) return;
        runOnMainThread(() -> loadImage(image, path));
    }

    /**
     * The preview is shown at once on the calling thread, so the placeholder or earlier bitmap
     * stays visible until the extracted frame replaces it.
     */
    private void loadVideoFrameAsync(String tag, FileDescriptor fd, long offset, long length, ImageView preview) {
        if (released) return;
        preview.setVisibility(View.VISIBLE);
        runInBackground(() -> loadVideoFrame(tag, fd, offset, length, preview));
    }

    private void startVideoAsync(Context context, VideoViewHolder holder, CacheStream stream) {
        runInBackground(() -> startVideo(holder, stream, context));
    }

    /**
     * The flag is checked here to drop work after release, and again inside the dispatched task.
     */
    private void runInBackground(Runnable block) {
        if (released) return;
        SdkThreads.dispatch(() -> runIfNotReleased(block));
    }

    /**
     * On the main thread the block runs synchronously right away. From any other thread it is
     * posted, and skipped if release() happens before it runs.
     */
    private void runOnMainThread(Runnable block) {
        if (released) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> runOnMainIfNotReleased(block));
        } else {
            block.run();
        }
    }

    /**
     * On a cache hit the image loads from the stream uri and the stream is closed at once. On a
     * miss the card shows a hidden placeholder and a spinner while item.imageFile downloads. Code
     * 2 loads from the downloaded path, code -1 reopens the cache and loads from it, and any other
     * code leaves the spinner showing. cacheSource records which route supplied the image.
     */
    private void bindImageItem(Context context, ViewHolder base, MediaEntry item) {
        ImageViewHolder vh = (ImageViewHolder) base;
        vh.progressBar.setVisibility(View.GONE);

        // For example, a 13-character groupId gets 14sp button text; 12 characters or fewer leave
        // the size as it is.
        if (item.groupId != null && item.groupId.length() > 12) {
            vh.goButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        vh.title.setText(item.getName());
        vh.content.setText(item.getUrl());
        vh.goButton.setText(item.groupId);

        CacheStream cached = item.openCachedStream();
        if (cached == null) {
            vh.image.setVisibility(View.INVISIBLE);
            vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.image.setImageResource(R.drawable.nac_ic_no_img);
            vh.progressBar.setVisibility(View.VISIBLE);
            // The result callback may arrive off the main thread, so each view change goes through
            // runOnMainThread or loadImageOnMain.
            downloader.download(item.imageFile, new FileDownloader.DownloadCallback() {
                private static void hideProgress(ImageViewHolder holder) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                private static void showImageAndHideProgress(ImageViewHolder holder) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResult(FileDownloader.DownloadInfo info, FileDownloader.DownloadResult result) {
                    if (result.code == 2) {
                        item.cacheSource = "img_online";
                        runOnMainThread(() -> hideProgress(vh));
                        loadImageOnMain(info.path, vh.image);
                    } else if (result.code == -1) {
                        runOnMainThread(() -> showImageAndHideProgress(vh));
                        CacheStream cacheStream = item.openCachedStream();
                        if (cacheStream != null) {
                            item.cacheSource = "img_local";
                            loadImageOnMain(cacheStream.uri, vh.image);
                            cacheStream.close();
                        }
                    }
                }
            });
        } else {
            loadImageOnMain(cached.uri, vh.image);
            cached.close();
        }
    }

    /**
     * On a cache hit a cover frame is extracted in the background, and resumeOrStartVideo() then
     * plays, resumes or pauses the card. On a miss item.videoFile is downloaded. With code 2 or
     * -1, a primary item plays from the reopened cache, and a non-primary one is shown through the
     * image loader from the stream uri.
     */
    private void bindVideoItem(Context context, ViewHolder base, MediaEntry item) {
        VideoViewHolder vh = (VideoViewHolder) base;
        vh.progressBar.setVisibility(View.GONE);

        if (item.groupId != null && item.groupId.length() > 12) {
            vh.goButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        vh.title.setText(item.getName());
        vh.content.setText(item.getUrl());
        vh.goButton.setText(item.groupId);
        // The texture container is made visible on every video bind, whether or not the player has
        // data yet.
        vh.textureLayout.setVisibility(View.VISIBLE);

        CacheStream stream = item.openCachedStream();
        if (stream != null) {
            // The stream uri is the frameCache key, so rebinding the same video reuses the first
            // frame instead of opening a new retriever.
            loadVideoFrameAsync(stream.uri, stream.fileDescriptor, stream.offset, stream.length, vh.image);
        } else {
            vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.image.setImageResource(R.drawable.nac_ic_no_img);
        }

        if (stream == null) {
            vh.image.setVisibility(View.INVISIBLE);
            vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.image.setImageResource(R.drawable.nac_ic_no_img);
            vh.progressBar.setVisibility(View.VISIBLE);
            downloader.download(item.videoFile, new FileDownloader.DownloadCallback() {
                private static void hideProgress(VideoViewHolder holder) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                private static void showImageAndHideProgress(VideoViewHolder holder) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResult(FileDownloader.DownloadInfo info, FileDownloader.DownloadResult result) {
                    if (result.code == 2) {
                        runOnMainThread(() -> hideProgress(vh));
                        CacheStream fileStream = item.openCachedStream();
                        // Only primary items play. startVideoAsync() takes over the stream and
                        // closes it, while the other branch closes it itself.
                        if (item.primary) {
                            item.cacheSource = "vid_online";
                            startVideoAsync(context, vh, fileStream);
                        } else {
                            item.cacheSource = "vid_online";
                            loadImageOnMain(fileStream.uri, vh.image);
                            fileStream.close();
                        }
                    } else if (result.code == -1) {
                        runOnMainThread(() -> showImageAndHideProgress(vh));
                        CacheStream cacheStream = item.openCachedStream();
                        if (cacheStream != null) {
                            item.cacheSource = "vid_local";
                            if (item.primary) {
                                startVideoAsync(context, vh, cacheStream);
                            } else {
                                loadImageOnMain(cacheStream.uri, vh.image);
                                cacheStream.close();
                            }
                        }
                    }
                }
            });
        } else {
            resumeOrStartVideo(context, vh, item, stream);
        }
    }

    /**
     * Blocking, so callers keep it off the main thread. On a hit it returns the cached bitmap. On
     * a miss it decodes a representative frame with MediaMetadataRetriever and caches it only if
     * it is usable. It returns null on a null frame or any exception. The lock is held only around
     * map access, not while decoding.
     */
    public Bitmap extractVideoFrame(String tag, FileDescriptor fd, long offset, long length) {
        boolean cached;
        synchronized (frameCache) {
            cached = frameCache.containsKey(tag);
        }
        if (!cached) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(fd, offset, length);
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null && !frame.isRecycled()) {
                        synchronized (frameCache) {
                            frameCache.put(tag, frame);
                        }
                        return frame;
                    }
                    return null;
                } finally {
                    // The retriever is released in every case, including the early returns.
                    retriever.release();
                }
            } catch (Exception e) {
                IxtafenLog.logLibError("IxtafenAdCard", "获取视频帧失败", e);
                return null;
            }
        } else {
            synchronized (frameCache) {
                return frameCache.get(tag);
            }
        }
    }

    /**
     * currentUrl holds the item.tag whose data the holder's player already has. For a primary item
     * with the same tag, the cover is hidden and the player restarted without a new data source. A
     * different tag is recorded and played from the stream. Non-primary items only pause the
     * player, leaving the cover frame in view.
     */
    private void resumeOrStartVideo(Context context, VideoViewHolder vh, MediaEntry item, CacheStream stream) {
        if (item.primary) {
            if (vh.currentUrl != null && vh.currentUrl.equals(item.tag)) {
                vh.image.setVisibility(View.GONE);
                runInBackground(() -> startPlayer(vh));
                // The player already has this video; the frame of this uri was cached at that bind.
                stream.close();
            } else {
                vh.setCurrentUrl(item.tag);
                startVideoAsync(context, vh, stream);
            }
        } else {
            try {
                runInBackground(() -> pausePlayer(vh));
            } catch (Exception e) {
                vh.image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any exception, including one from a player that is not in a startable state, is printed and
     * ignored.
     */
    private static void startPlayer(VideoViewHolder holder) {
        try {
            holder.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getItemViewType returns the same media type, so the cast in each bind method matches the
     * holder made for this position.
     */
    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        Context context = vh.itemView.getContext();
        MediaEntry item = items.get(position);
        if (item.getMediaType() == 0) { //video
            bindVideoItem(context, vh, item);
        } else if (item.getMediaType() == 1) { //image
            bindImageItem(context, vh, item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each video holder is added to videoHolders so release() can free its player; the shown
        // code never removes holders from that list.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nac_item_video_layout, parent, false);
            VideoViewHolder holder = new VideoViewHolder(view);
            videoHolders.add(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nac_item_image_layout, parent, false);
            return new ImageViewHolder(view);
        }
    }

    /**
     * The flag is set first so that queued and posted tasks become no-ops. The cached frames are
     * recycled and the video players released only after that.
     */
    public void release() {
        released = true;
        downloader.stop();
        synchronized (frameCache) {
            for (Bitmap bitmap : frameCache.values()) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            frameCache.clear();
        }
        for (VideoViewHolder vh : videoHolders) {
            vh.release();
        }
        imageLoader.pause();
    }


    /**
     * Clearing currentUrl means the next bind of this holder always loads a new data source, even
     * for the same item.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder hh = (VideoViewHolder) holder;
            hh.setCurrentUrl(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The media type doubles as the view type, so it must be 0 for video; any other value gets an
     * image holder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getMediaType();
    }

    public static interface OnItemClickListener {
        void onItemClick(ViewHolder nativeAdViewHolder, MediaEntry item, int position);
    }

    /**
     * Base holder for both card types. It is an inner class so the click handler can read the
     * adapter's items and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView goButton;

        public ViewHolder(View itemView) {
            super(itemView);
            goButton = itemView.findViewById(R.id.tvGo);
            goButton.setOnClickListener(v -> {
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the holder is
                // unbound or its data is changing, so the range check drops such clicks.
                int pos = getAdapterPosition();
                if (pos >= 0 && pos < items.size()) {
                    onItemClickListener.onItemClick(ViewHolder.this, items.get(pos), pos);
                }
            });
        }
    }

    /**
     * Owns one MediaPlayer and the TextureView it draws to; the constructor builds both and
     * initPlayer() rebuilds them.
     */
    private class VideoViewHolder extends ViewHolder {
        /**
         * Null means the next primary bind must set a new data source.
         */
        public String currentUrl = null;
        public MediaPlayer player;
        public ImageView image;
        public FrameLayout textureLayout;
        public TextView title;
        public TextView content;
        public ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            textureLayout = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
            initPlayer(context);
        }

        /**
         * Returning false reports the error as unhandled to MediaPlayer.
         */
        private static boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }

        /**
         * Must run on the main thread because it swaps views. Any previous player is released
         * first. The container is then emptied and a new TextureView added, whose listener
         * attaches its surface to this player once the texture is available.
         */
        public void initPlayer(Context context) {
            release();
            player = new MediaPlayer();
            player.setLooping(true);
            player.setOnErrorListener((mediaPlayer, what, extra) -> onError(mediaPlayer, what, extra));
            textureLayout.removeAllViews();
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new VideoSurfaceListener());
            textureLayout.addView(textureView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        public void setCurrentUrl(String url) {
            currentUrl = url;
        }

        /**
         * Stops, resets and frees the player, then sets it to null. Exceptions, such as an
         * illegal-state error from isPlaying(), are swallowed, so the adapter's release loop goes
         * on to the next holder.
         */
        private void release() {
            try {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    player = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Connects the TextureView's texture to the player the holder has at the moment the
         * texture becomes available.
         */
        private class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
            private Surface surface;

            VideoSurfaceListener() {
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                try {
                    // If release() has nulled the player, initPlayer() is called to build one
                    // before the surface is set.
                    if (player == null) {
                        initPlayer(itemView.getContext());
                    }

                    player.setSurface(surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the view release the SurfaceTexture. The Surface made from
                // it is released here.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        }
    }

    /**
     * Holds the views of an image card; unlike the video holder it has no player.
     */
    private class ImageViewHolder extends ViewHolder {
        public ImageView image;
        public FrameLayout textureLayout;
        public TextView title;
        public TextView content;
        public ProgressBar progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            textureLayout = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
