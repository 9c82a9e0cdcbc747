package com.ixtafen.service.core;

abstract class ProgressListener {
    public Object tag = null;
    public long progress = 0;

    public abstract void onProgress(float per, boolean done);

    // max is -1 when the total size is unknown.
    public void onProgressUpdate(Object tag, long max, long progress) {
        onProgress((float) progress / max, progress == max || max == -1);
    }

}
