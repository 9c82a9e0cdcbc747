package app.media;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadQueue {
    public boolean enabled;
    public int retryLimit = 3;
    public int timeoutSeconds = 60;
    public int threshold = 2;
    public long delayMillis = 3000;
    public int repeatCount = 3;
    public String tag;
    public List items = new ArrayList();

    private static int compareByPriority(MediaEntry m1, MediaEntry m2) {
        return Integer.compare(m2.priority, m1.priority);
    }

    private Boolean isInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException caught) {
            // 包未安装
        }
        return false;
    }

    public void enqueue(Context context, MediaEntry media) {
        if (!isInstalled(context, media.packageName)) {
            MediaEntry newMedia = new MediaEntry().copyFrom(media);
            newMedia.primary = items.isEmpty();
            items.add(newMedia);
        }
    }

    public List takePending(Context context) {
        if (items == null || items.isEmpty()) {
            return new ArrayList();
        }
        List allItems = new ArrayList();
        if (items.size() > 1) {
            for (int i = 0; i < repeatCount; i++) {
                allItems.addAll(items);
            }
        } else {
            allItems.addAll(items);
        }
        for (MediaEntry entry : (List<MediaEntry>) items) {
            entry.primary = false;
        }
        return allItems;
    }

    public boolean hasPending(Context context) {
        if (!enabled) {
            return false;
        }
        removeInstalled(context);
        return items != null && !items.isEmpty();
    }

    public String getTag() {
        return tag;
    }

    public void removeInstalled(Context context) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List completed = new ArrayList(items);
        List<MediaEntry> removable = new ArrayList<>();
        for (MediaEntry item : (List<MediaEntry>) completed) {
            if (!isInstalled(context, item.packageName)) {
                removable.add(item);
            }
        }
        Collections.sort(removable, (m1, m2) -> DownloadQueue.compareByPriority(m1, m2));
        items.clear();
        items.addAll(removable);
    }

    public void updatePriority(MediaEntry media) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (MediaEntry item : (List<MediaEntry>) items) {
            if (item.packageName.equals(media.packageName)) {
                item.priority = media.priority;
            }
        }
    }
}
