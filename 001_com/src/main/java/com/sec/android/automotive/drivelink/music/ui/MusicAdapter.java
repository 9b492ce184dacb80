/*
 * Binds a list of MusicItem rows to recycled list views, showing title and subtitle text,
 * album-art thumbnails, a playing indicator and an add-to-queue button. getView stores the current
 * item and view holder in fields and then calls helper methods in a fixed order, and those helpers
 * read the fields. Each helper therefore only works inside a getView call on the UI thread.
 * Thumbnails come from an in-memory LRU cache keyed by album-art URI, or from a GetThumbNailTask
 * that decodes and rounds them on a pool thread and writes them into the cache. Highlighting and
 * the playing indicator depend on item type, the now-playing id, the queue position and whether
 * the vehicle is moving.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

/**
 * Populates the Content onto the respective list view
 */
public class MusicAdapter extends BaseAdapter {

    private final String logTag = MusicAdapter.class.getSimpleName();
    private List<MusicItem> items;
    /**
     * Decoded once in the constructor; used when an item has no URI or when its thumbnail cannot
     * be decoded.
     */
    private Bitmap defaultThumbnail = null;
    /**
     * Target width and height, in pixels, for decoded thumbnails; the float dimension is truncated
     * to an int.
     */
    private int thumbnailSize;
    /**
     * Set by getView to the row being bound and read by every update helper, so it only describes
     * the most recently bound row.
     */
    private MusicItem currentItem;
    private Context context;
    private MusicManager musicManager = null;
    /**
     * Like currentItem, this holds the views of the row currently being bound and is replaced on
     * each getView call.
     */
    private ViewHolder viewHolder = null;
    private View.OnClickListener itemClickListener;
    /**
     * Row highlighted for type 7 items while the vehicle is moving. The listener constructors set
     * it to -1 or to the given position. The basic constructor leaves it at 0.
     */
    private int drivingSelectedPosition;
    /**
     * Heap limit in kilobytes; the thumbnail cache gets one eighth of it. For example, a 256 MB
     * heap is 262144 KB, which gives a 32768 KB cache.
     */
    private final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * Chooses between the transparent and the opaque ripple backgrounds in updateBackgrounds.
     */
    private boolean transparentBackground;

    /**
     * Thumbnail entry kept in the memory cache
     */
    static class ImageBitmap {

        private Bitmap bitmap;
        /**
         * True when the bitmap came from a decoded thumbnail, which is then drawn over the photo
         * background drawable; false for the default art.
         */
        private boolean mask;

        ImageBitmap(Bitmap bitmap, boolean mask) {
            this.bitmap = bitmap;
            this.mask = mask;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public boolean getMask() {
            return mask;
        }
    }

    /**
     * Entries are sized in kilobytes to match the capacity, so a 96 by 96 ARGB_8888 bitmap of
     * 36864 bytes counts as 36. Integer division makes bitmaps under 1 KB count as 0. The least
     * recently used entries are evicted once the total passes the limit.
     */
    private LruCache<Uri, ImageBitmap> thumbanilCache = new LruCache<Uri, ImageBitmap>(maxCacheSize / 8) {
        @Override
        protected int sizeOf(Uri key, ImageBitmap value) {
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    public MusicAdapter(Context context, List<MusicItem> items, boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        this.context = context;
        this.items = items;
        thumbnailSize = (int) this.context.getResources().getDimension(
                R.dimen.commom_listview_item_thumbnail_width);
        defaultThumbnail = loadResourceBitmap(R.drawable.mu_noalbumart_cd_n);

        musicManager = MusicManager.getInstance();
    }

    /**
     * Used when rows need a click listener for the queue button; -1 matches no position, so no
     * type 7 row is highlighted while moving.
     */
    public MusicAdapter(Context context, List<MusicItem> items, View.OnClickListener onClickListener, boolean transparentBackground) {
        this(context,items, transparentBackground);
        itemClickListener = onClickListener;
        drivingSelectedPosition = -1;
    }

    public MusicAdapter(Context context, List<MusicItem> items, View.OnClickListener onClickListener, int selectedPosition, boolean transparentBackground) {
        this(context,items, transparentBackground);
        itemClickListener = onClickListener;
        drivingSelectedPosition = selectedPosition;
    }

    private Bitmap loadResourceBitmap(int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never reached for it.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int location) {
        return items != null ? items.get(location) : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal item, so duplicate items share the first one's id;
        // with no list the id is 1.
        return items != null ? items.indexOf(getItem(position)) : 1;
    }

    static private class ViewHolder {
        private RelativeLayout llSearchItem;
        private RelativeLayout contentLayout;
        private TextView primText;
        private TextView secText;
        private ImageView albumArt;
        private ImageView playingIndi;
        private ImageButton addToQueueBtn;
        private View albumArtDivider;
        private View fullTextDivider;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle. The holder is stored as the
        // view's tag, so recycled views skip the findViewById lookups.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.music_list_item, null);

            Typeface font = DLFonts.getFont(context);
            viewHolder = new ViewHolder();
            viewHolder.llSearchItem = (RelativeLayout) convertView.findViewById(R.id.list_item);
            viewHolder.primText = (TextView) convertView.findViewById(R.id.primaryText);
            viewHolder.secText = (TextView) convertView.findViewById(R.id.secondaryText);
            viewHolder.albumArt = (ImageView) convertView.findViewById(R.id.albumArt);
            viewHolder.playingIndi = (ImageView) convertView.findViewById(R.id.playing_music);
            viewHolder.addToQueueBtn = (ImageButton) convertView.findViewById(R.id.add_to_queue);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.albumArtDivider = convertView.findViewById(R.id.album_art_divider);
            viewHolder.fullTextDivider = convertView.findViewById(R.id.full_text_divider);
            convertView.setTag(viewHolder);
            viewHolder.primText.setTypeface(font);
            viewHolder.secText.setTypeface(font);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!items.isEmpty()) {
            currentItem = items.get(position);
            viewHolder.primText.setText(currentItem.getPriText());

            viewHolder.secText.setText(currentItem.getSecText());

            // Position tags let the shared click listener tell which row's queue button or content
            // area was pressed.
            viewHolder.addToQueueBtn.setTag(position);
            viewHolder.contentLayout.setTag(position);

            loadAlbumArt();

            // Recycled views keep whatever the previous row set, so the indicator is hidden, the
            // art shown and the queue button hidden before the type-specific helpers run.
            viewHolder.playingIndi.setVisibility(View.GONE);

            viewHolder.albumArt.setVisibility(View.VISIBLE);

            viewHolder.addToQueueBtn.setVisibility(View.GONE);

            updateDividers();

            // The colors set here are replaced by setHighlighted for every item type except 8 and
            // 2, since updateQueueButton runs afterwards.
            updateTextColors();

            updateQueueButton(position);

            updateBackgrounds();

        } else {
            Log.e(logTag, " No items");
        }

        return convertView;
    }

    private void updateDividers() {
        // Type 8 rows show the full-width divider; every other type shows the divider beside the
        // album art.
        if (currentItem.getItemType() == 8) {
            viewHolder.albumArtDivider.setVisibility(View.GONE);
            viewHolder.fullTextDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.albumArtDivider.setVisibility(View.VISIBLE);
            viewHolder.fullTextDivider.setVisibility(View.GONE);
        }
    }

    private void updateTextColors() {
        if (!currentItem.isEnabled()) {
            viewHolder.primText.setTextColor(context.getResources().getColor(R.color.track_disabled_text_color));
            viewHolder.secText.setTextColor(context.getResources().getColor(R.color.track_disabled_text_color));
            // An alpha of 100 out of 255 dims the album art of disabled rows; enabled rows go back
            // to full opacity.
            viewHolder.albumArt.setAlpha(100);
        } else {
            viewHolder.primText.setTextColor(context.getResources().getColor(R.color.track_first_text_color));
            viewHolder.secText.setTextColor(context.getResources().getColor(R.color.track_second_text_color));
            viewHolder.albumArt.setAlpha(255);
        }
    }

    private void loadAlbumArt() {
        // A null URI never matches the cache, so such rows always start a task, which then returns
        // the default art.
        ImageBitmap cache = getCachedImage(currentItem.getAlbumArtUri());
        if (cache == null) {
            GetThumbNailTask thumbNailTask = new GetThumbNailTask();
            // Tagging the ImageView with its task marks the latest request for that view. A later
            // bind replaces or clears the tag, so an older task's result is dropped.
            viewHolder.albumArt.setTag(thumbNailTask);
            thumbNailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    currentItem.getAlbumArtUri(), currentItem.getItemType(), viewHolder.albumArt);
        } else {
            // Clearing the tag makes any task still running for this recycled view discard its
            // result, because the task checks the tag before drawing.
            viewHolder.albumArt.setTag(null);
            viewHolder.albumArt.setImageBitmap(cache.getBitmap());
            if (cache.getMask())
                viewHolder.albumArt.setBackgroundResource(R.drawable.listview_photobg);
            else
                viewHolder.albumArt.setBackground(null);
        }
    }

    private void updateQueueButton(int position) {
        // Types 8 and 2 hide the queue button and never start the indicator, and type 8 also hides
        // the art. Types 3 and 9 highlight only a type 3 item whose id equals the now-playing id.
        // Type 7 highlights the selected queue position. Every other type shows the queue button.
        switch (currentItem.getItemType()) {
            case 8:
            case 2:
                if(currentItem.getItemType() == 8) {
                    viewHolder.albumArt.setVisibility(View.GONE);
                }

                viewHolder.addToQueueBtn.setVisibility(View.GONE);
                break;

            case 3:
            case 9:
                // Type 9 items always take the unhighlighted branch, because the second condition
                // requires type 3.
                if (currentItem.getItemId() == musicManager.getNowPlayingId() &&
                        currentItem.getItemType() == 3) {
                    setHighlighted(true);
                    updatePlayingIndicator(true);
                } else {
                    updatePlayingIndicator(false);
                    setHighlighted(false);
                    viewHolder.addToQueueBtn.setVisibility(View.VISIBLE);
                    viewHolder.addToQueueBtn.setOnClickListener(itemClickListener);
                }
                break;

            case 7:
                updateSelectedState(position);
                break;

            default:
                updatePlayingIndicator(false);
                setHighlighted(false);
                viewHolder.addToQueueBtn.setVisibility(View.VISIBLE);
                viewHolder.addToQueueBtn.setOnClickListener(itemClickListener);
                break;
        }
    }

    private void updateSelectedState(int position) {
        int selectedPosition;
        // While moving, the position fixed at construction replaces the live queue position.
        if (isDriving()) {
            selectedPosition = drivingSelectedPosition;
        } else {
            selectedPosition = musicManager.getQueuePosition();
        }
        if (position == selectedPosition) {
            setHighlighted(true);
            updatePlayingIndicator(true);
        } else {
            setHighlighted(false);
            updatePlayingIndicator(false);
        }
    }

    private void updateBackgrounds() {
        if(transparentBackground) {
            viewHolder.llSearchItem.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_list_item_transparent));
            viewHolder.addToQueueBtn.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.mlconnected_common_selector));
        } else {
            viewHolder.llSearchItem.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_list_item));
            viewHolder.addToQueueBtn.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.ripple_common_20_alpha_white));
        }
    }

    /**
     * With extraCheck true, a playing manager shows and starts the indicator; otherwise the queue
     * button is shown, except on type 7 rows. With false, only a running animation is stopped, and
     * the view stays hidden from getView's reset. Nothing happens if the indicator has no
     * background.
     */
    private void updatePlayingIndicator(boolean extraCheck) {
        AnimationDrawable playIndicator = (AnimationDrawable) viewHolder.playingIndi.getBackground();
        if(playIndicator != null) {
            if (extraCheck) {
                if (musicManager.isPlaying()) {
                    viewHolder.playingIndi.setVisibility(View.VISIBLE);
                    playIndicator.start();

                } else {
                    if (currentItem.getItemType() != 7) {
                        viewHolder.addToQueueBtn.setVisibility(View.VISIBLE);
                        viewHolder.addToQueueBtn.setOnClickListener(itemClickListener);
                    }
                }
            } else {
                if (playIndicator.isRunning()) {
                    playIndicator.stop();
                }
            }
        }
    }

    private void setHighlighted(boolean highlight) {
        if(highlight) {
            viewHolder.primText.setTextColor(context.getResources().getColor(R.color.highlight_track_text_color));
            viewHolder.secText.setTextColor(context.getResources().getColor(R.color.highlight_track_text_color));
        } else {
            viewHolder.primText.setTextColor(context.getResources().getColor(R.color.track_first_text_color));
            viewHolder.secText.setTextColor(context.getResources().getColor(R.color.track_second_text_color));
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only a non-null item whose isEnabled is false disables a row; a null list, an empty list
        // or a null item counts as enabled.
        if ((items == null) || (items.isEmpty()) || items.get(position) == null || (items.get(position) != null && items.get(position).isEnabled())) {
            return true;
        }
        return false;
    }

    /**
     * The params are the album-art URI, the item type and the target ImageView, in that order; the
     * item type is not read.
     */
    private class GetThumbNailTask extends AsyncTask<Object, Object, Object[]> {
        private ImageView imageview;
        private Bitmap original;
        private boolean masked = false;
        private Uri uri;

        @Override
        protected Object[] doInBackground(Object... params) {
            if (params != null) {
                uri = (Uri) params[0];
                imageview = (ImageView) params[2];
                // Skips decoding when the view has already been bound to another request.
                if (imageview.getTag() != this) {
                    Log.e(logTag, "GetThumbNail Task Cancelled ");
                    return null;
                }
                if (uri != null) {
                    // A URI that fails to decode falls back to the default art, scaled to
                    // thumbnail size, rounded and marked unmasked; a decoded thumbnail is rounded
                    // and marked masked.
                    Bitmap thumbnail = BitmapUtils.decodeThumbnail(uri, context, thumbnailSize, thumbnailSize);

                    if (thumbnail == null) {
                        original = BitmapUtils.getRoundedBitmap(BitmapUtils.scaleBitmap(
                                defaultThumbnail, thumbnailSize, thumbnailSize));
                        masked = false;
                    } else {
                        original = BitmapUtils.getRoundedBitmap(thumbnail);

                        masked = true;
                    }
                } else {
                    // With no URI, the unrounded default bitmap is returned and nothing is cached.
                    original = defaultThumbnail;
                    masked = false;
                }
            }

            Object[] ret = new Object[2];
            ret[0] = original;
            ret[1] = masked;

            if(uri != null) {
                // The cache is written from the pool thread; LruCache get and put are
                // synchronized.
                thumbanilCache.put(uri, new ImageBitmap(original, masked));
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Object[] ret) {
            // Draws only if this task is still the view's latest request, so a recycled row never
            // shows another item's art.
            if (ret != null && imageview.getTag() == this) {
                Bitmap loadedImage = (Bitmap) ret[0];
                boolean mask = (Boolean) ret[1];
                imageview.setImageBitmap(loadedImage);

                if (mask)
                    imageview.setBackgroundResource(R.drawable.listview_photobg);
                else
                    imageview.setBackground(null);
            }
            super.onPostExecute(ret);
        }
    }

    public ImageBitmap getCachedImage(Uri key) {
        // LruCache rejects null keys, so a null URI is answered here without a lookup.
        if (key == null) return null;
        return thumbanilCache.get(key);
    }

    /***
     * Method to know the driving status
     *
     * @return true while the vehicle is in movement
     */
    private final boolean isDriving() {
        Log.e(logTag, "Driving status: " + DrivingManager.getInstance().getMovementStatus());
        return DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT;
    }
}
