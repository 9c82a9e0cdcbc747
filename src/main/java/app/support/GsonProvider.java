package app.support;

import com.google.gson.Gson;

public class GsonProvider {

    private static final GsonThreadLocal gsonHolder = new GsonThreadLocal();

    public static Gson getGson() {
        return gsonHolder.get();
    }

    private static class GsonThreadLocal extends ThreadLocal {
        @Override
        public Gson get() {
            return new Gson();
        }
    }
}
