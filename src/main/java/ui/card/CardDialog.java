/*
 * Shows a full-screen, non-cancelable dialog holding a horizontal pager of cards taken from a
 * DownloadQueue, and reports showing, selection, clicks and closing to an optional CardCallback.
 * The card list is reloaded from the queue each time the window gains focus and after each click.
 * The primary flag on entries is switched as pages are selected or as focus changes, and the
 * adapter is notified for each changed position. show registers an EventBus listener that
 * dismisses the dialog on a destroy event; dismiss unregisters it, releases the adapter and clears
 * the callback, so the callback must be set again after a dismiss. The close button fades in after
 * the queue's delay and is enabled only when that fade ends.
 */
package ui.card;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtafen.ad.card.R;
import com.ixtafen.ad.card.adapter.CardPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.events.Event;
import app.events.EventBus;
import app.events.EventListener;
import app.media.DownloadQueue;
import app.media.MediaEntry;
import app.support.SdkThreads;
import ui.card.callback.CardCallback;
import ui.compat.LayoutParamsCompat;

public class CardDialog extends Dialog {
    private final ViewPager2 viewPager;
    private final CardPagerAdapter adapter;

    private final DownloadQueue dataSource;
    /**
     * Holds MediaEntry items, cast on every read; reloadCards refills it and dismiss clears it.
     */
    private final List cards = new ArrayList();

    private CardCallback callback;
    private final CardEventListener eventListener = new CardEventListener();

    /**
     * Mirrors the latest focus state; page selections made while unfocused are not reported to the
     * callback.
     */
    private boolean windowFocused = false;
    /**
     * Tag of the last card reported as selected; when focus returns and the current card differs
     * from it, that card is reported again.
     */
    private String lastCardId = null;
    /**
     * Lets the padding setup and the entry animation run only on the first focus gain.
     */
    private boolean pendingFirstFocus = true;

    private class CardEventListener extends EventListener {
        @Override
        public String getEventName() {
            return "IxtafenAdCard";
        }

        @Override
        public void onEvent(Event event) {
            // Other event names are ignored, and a destroy event while the dialog is hidden does
            // nothing.
            if (event.getName().equals("destroy") && isShowing()) {
                CardDialog.this.dismiss();
            }
        }
    }

    /**
     * Static, so it reflects whichever dialog was most recently shown or closed, across all
     * instances.
     */
    public static boolean cardShowing = false;

    public CardDialog(Context context, DownloadQueue dataSource) {
        super(context, R.style.nacDialog);
        setContentView(R.layout.nac_activity_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Edge-to-edge and fullscreen, with short-edge cutout mode from API 28, and immersive
        // sticky flags that keep the system bars hidden until the user swipes.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            LayoutParamsCompat.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(layoutParams);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        this.dataSource = dataSource;
        viewPager = findViewById(R.id.viewPager);
        adapter = new CardPagerAdapter(cards, dataSource);
        viewPager.setAdapter(adapter);

        // The pager starts shrunk and faded; the first focus gain animates it to full size and
        // opacity.
        viewPager.setAlpha(0.8f);
        viewPager.setScaleX(0.8f);
        viewPager.setScaleY(0.8f);

        // Keeps one page built on each side so that neighbouring cards show in the side padding.
        viewPager.setOffscreenPageLimit(1);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(0));
        compositePageTransformer.addTransformer(new CardPageTransformer());
        viewPager.setPageTransformer(compositePageTransformer);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int lastPosition = -1;

            // Runs inside the task given to SdkThreads.dispatch and sleeps 300 ms first; callback
            // is read after the sleep, so a dismiss in between drops the call.
            private void notifyCallbackDelayed(MediaEntry target) {
                try {
                    Thread.sleep(300);
                    if (callback != null)
                        callback.onCardSelected(target);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                super.onPageScrolled(position, positionOffset, positionOffsetPx);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the same position again is ignored.
                if (lastPosition != position) {
                    lastPosition = position;
                    if (cards.size() > position) {
                        MediaEntry target = (MediaEntry) cards.get(position);
                        target.primary = true;

                        adapter.notifyItemChanged(position);

                        // While unfocused, the primary flag still changes, but the selection is
                        // neither reported nor stored in lastCardId.
                        if (windowFocused) {
                            lastCardId = target.tag;
                            if (callback != null) {
                                MediaEntry selected = target;
                                SdkThreads.dispatch(() -> notifyCallbackDelayed(selected));
                            }
                        }

                        // Neighbours of media type 0 lose primary so that the selected card keeps
                        // it; for example, selecting 2 of 4 clears 1 and 3 when they are type 0.
                        // For a position above 0, the next card's flag is cleared whatever its
                        // type, but the adapter is told only when that type is 0.
                        if (position == 0 && cards.size() > 1) {
                            target = (MediaEntry) cards.get(position + 1);
                            if (target.getMediaType() == 0) {
                                target.primary = false;
                                adapter.notifyItemChanged(position + 1);
                            }
                        }
                        if (position > 0) {
                            if (cards.size() > position + 1) {
                                target = (MediaEntry) cards.get(position + 1);
                                target.primary = false;
                                if (target.getMediaType() == 0) {
                                    target.primary = false;
                                    adapter.notifyItemChanged(position + 1);
                                }
                            }
                            target = (MediaEntry) cards.get(position - 1);
                            if (target.getMediaType() == 0) {
                                target.primary = false;
                                adapter.notifyItemChanged(position - 1);
                            }
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener((holder, data, position) -> onCardClick(
                context, dataSource, holder, data, position
        ));

        TextView tvTitle = findViewById(R.id.tvTitle);
        // The dialog title is the queue's tag.
        tvTitle.setText(dataSource.getTag());

        final ImageView closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this::onCloseClick);
        // The button stays disabled and invisible until the fade-in, which starts after
        // dataSource.delayMillis, ends; onAnimationEnd enables it only if the dialog is still
        // showing.
        closeButton.setEnabled(false);
        closeButton.setAlpha(0f);
        closeButton.animate().alpha(1f)
                .setStartDelay(dataSource.delayMillis)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (isShowing())
                            closeButton.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    private void downloadApk(Context context, String path, final String label) {
    }

    /**
     * Reports the click, then opens the target. A null or empty label opens the Play Store page
     * for the package, a label ending in apk goes to downloadApk, and any other label is opened as
     * a URI with ACTION_VIEW. Launch failures are printed and do not stop the priority update that
     * follows.
     */
    private void onCardClick(Context context,
                             DownloadQueue dataSource,
                             CardPagerAdapter.ViewHolder holder,
                             MediaEntry data, int position) {
        if (callback != null) {
            callback.onCardClicked(data);
        }
        try {
            if (data.label == null || data.label.isEmpty()) {
                String url = "https://play.google.com/store/apps/details?id=" + data.packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Limiting the intent to the Play Store package makes startActivity throw
                // ActivityNotFoundException when that app is absent, and the catch below absorbs
                // it.
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } else {
                if (data.label.endsWith("apk")) {
                    downloadApk(context, data.label, data.getName());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.label));
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The clicked entry's priority is set to 0 and passed to the queue before the list is
            // reloaded from it; the position is checked again because the reload can shrink the
            // list.
            data.priority = 0;
            dataSource.updatePriority(data);
            refreshCards(context);
            if (position < cards.size()) {
                adapter.notifyItemChanged(position);
                viewPager.requestTransform();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClick(View view) {
        cardShowing = false;
        dismiss();
    }

    /**
     * Removes installed entries through the queue, refills the list from takePending and marks
     * only the first card primary; when the result is empty, nothing is marked.
     */
    private void reloadCards(Context context) {
        dataSource.removeInstalled(context);
        cards.clear();
        cards.addAll(dataSource.takePending(getContext()));
        if (!cards.isEmpty()) ((MediaEntry) cards.get(0)).primary = true;
        adapter.notifyDataSetChanged();
    }

    private void refreshCards(Context context) {
        reloadCards(context);
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, and onClose is called before the callback is cleared. The
        // list is then emptied without an adapter notify, and the next focus gain reloads it.
        super.dismiss();
        cardShowing = false;
        if (callback != null) {
            callback.onClose();
        }
        adapter.release();
        cards.clear();
        callback = null;
        lastCardId = null;
        EventBus.unregister(eventListener);
    }

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        if (hasFocus && pendingFirstFocus) {
            pendingFirstFocus = false;

            // resize padding
            int width = getWindow().getDecorView().getWidth();
            // In landscape the item is 1.7 times the dimension. The padding is half the leftover
            // width on each side, so a 1080 px window with a 600 px item gives 240 px per side,
            // which centres the current card.
            int height = getWindow().getDecorView().getHeight();
            float itemWidth;
            if (width >= height) {
                itemWidth = getContext().getResources().getDimension(R.dimen.nac_native_item_width) * 1.7f;
            } else {
                itemWidth = getContext().getResources().getDimension(R.dimen.nac_native_item_width);
            }
            int pad = (int) ((width - itemWidth) / 2f);

            View childAt = viewPager.getChildAt(0);
            // ViewPager2's first child is its internal RecyclerView; turning off clipping lets
            // neighbouring pages draw into the padding.
            if (childAt instanceof RecyclerView) {
                childAt.setPadding(pad, 0, pad, 0);
                RecyclerView recyclerView = (RecyclerView) childAt;
                recyclerView.setClipToPadding(false);
                recyclerView.setClipChildren(false);
                childAt.requestLayout();
            }

            viewPager.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setInterpolator(new OvershootInterpolator(2f));
        }

        // Reloads on every focus gain, so entries installed or changed while another window was in
        // front are refreshed.
        if (hasFocus) {
            reloadCards(getContext());
        }

        int position = viewPager.getCurrentItem();
        // Losing focus clears primary on the current type 0 card; regaining focus sets it again
        // and reports the current card if its tag differs from lastCardId.
        if (!hasFocus) {
            if (cards.size() > position) {
                MediaEntry entry = (MediaEntry) cards.get(position);
                if (entry.getMediaType() == 0) {
                    entry.primary = false;
                    adapter.notifyItemChanged(position);
                }
            }
        } else {
            if (cards.size() > position) {
                MediaEntry entry = (MediaEntry) cards.get(position);
                // A null lastCardId means nothing has been reported yet, so nothing is reported
                // again here.
                if (lastCardId != null && !entry.tag.equals(lastCardId)) {
                    if (callback != null) {
                        callback.onCardSelected(entry);
                    }
                }
                if (entry.getMediaType() == 0) {
                    entry.primary = true;
                    adapter.notifyItemChanged(position);
                }
            }
            viewPager.requestTransform();
        }
    }

    @Override
    public void show() {
        // The listener is registered before showing; dismiss is the only place that unregisters
        // it.
        EventBus.register(eventListener);
        super.show();
        cardShowing = true;
        try {
            // The window is forced to match parent after show; failures while setting its
            // attributes are printed and ignored.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onShow();
        }
    }

    /**
     * Pages more than one width away stay at 0.8. Within that range the scale falls linearly from
     * 1 at the centre to about 0.8 at one page, so position 0.5 gives 0.9.
     */
    private static class CardPageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setScaleX(0.8f);
                page.setScaleY(0.8f);
            } else {
                float scale = 1 - Math.abs(0.19999999f * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
