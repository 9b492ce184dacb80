/*
 * Binds a list of MediaBrowserItem entries to rows of the music browser list, using one of three
 * row layouts chosen by the viewType passed at construction. getView inflates or recycles a row
 * and fills its text from the item. It then starts a GetAlbumArtTask to load the thumbnail off the
 * main thread. For layout 11 it also colours the row and shows the animated playing indicator when
 * the row maps to the MusicManager queue position. The holder field is shared state: getView sets
 * it to the row being bound, and applyHighlight and updatePlayingIndicator act on whatever row it
 * holds, so they only work when called from getView after that assignment.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.music.backend.MediaBrowserItem;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicBrowserAdapter extends BaseAdapter {
    private static final String TAG = MusicBrowserAdapter.class.getSimpleName();
    private Context context;
    private int viewType;
    private List<MediaBrowserItem> mediaItems = new ArrayList<MediaBrowserItem>();
    private Bitmap defaultArt = null;
    private int thumbnailSize;
    /**
     * The row holder currently being bound; every getView call reassigns it, so it is only valid
     * for the row getView is working on.
     */
    private ViewHolder holder = null;
    // Queue position of row 0, when the list shows a trimmed window of the queue.
    private int positionOffset = 0;


    /**
     * Keeps the caller's list itself rather than a copy, so the fragments can clear and refill it.
     * The fallback cover bitmap is decoded once here, and the square thumbnail edge comes from a
     * dimension resource truncated to whole pixels.
     */
    MusicBrowserAdapter(Context context, List<MediaBrowserItem> mediaItems, int viewType) {
        this.context = context;
        this.mediaItems = mediaItems;
        defaultArt = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.mu_noalbumart_cd_n);
        thumbnailSize = (int) this.context.getResources().getDimension(R.dimen.commom_listview_item_thumbnail_width);
        this.viewType = viewType;
    }

    void setPositionOffset(int positionOffset) {
        this.positionOffset = positionOffset;
    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

    @Override
    public Object getItem(int position) {
        return (mediaItems != null) ? mediaItems.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        return (mediaItems != null) ? mediaItems.indexOf(getItem(position)) : 1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.music_browser_item, null);
            Typeface font = DLFonts.getFont(context);

            // A new row has its child views looked up once and stored as the view's tag, so
            // recycled rows skip findViewById; the font is set only here because recycled rows
            // keep it.
            holder = new ViewHolder();
            holder.singleText = (TextView) view.findViewById(R.id.text);
            holder.albumArt = (ImageView) view.findViewById(R.id.albumArt);
            holder.primText = (TextView) view.findViewById(R.id.primaryText);
            holder.secText = (TextView) view.findViewById(R.id.secondaryText);
            holder.doubleTextLayout = (RelativeLayout) view.findViewById(R.id.listitemLinearLayout);
            holder.playingIndi = (ImageView) view.findViewById(R.id.playing_music);
            Drawable background = view.getBackground();
            // The background's constant state is kept so that each bind can build a fresh drawable
            // from it, since row 0 needs it back after the same view was made transparent for
            // another position.
            holder.layoutBackground = (background != null) ? background.getConstantState() : null;
            view.setTag(holder);

            holder.singleText.setTypeface(font);
            holder.primText.setTypeface(font);
            holder.secText.setTypeface(font);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        if (mediaItems.isEmpty()) {
            Log.e(TAG, " NO Items");
        } else {
            MediaBrowserItem item = mediaItems.get(position);

            // In these items getMediaId holds the display title text, which the fragments store
            // there; an empty value shows the localized unknown label in layouts 10 and 12.
            String albumId = item.getMediaId();
            switch (viewType) {
                // single line of text
                case 10:
                    holder.doubleTextLayout.setVisibility(View.GONE);
                    holder.singleText.setVisibility(View.VISIBLE);
                    if (albumId.isEmpty()) {
                        holder.singleText.setText(context.getResources().getString(R.string.unknown));
                    } else
                        holder.singleText.setText(albumId);
                    break;
                // two lines, with highlighting of the playing entry
                case 11:

                    holder.doubleTextLayout.setVisibility(View.VISIBLE);
                    holder.singleText.setVisibility(View.GONE);
                    holder.primText.setText(albumId);
                    holder.secText.setText(item.getTitle());
                    break;

                // two lines, the second one showing the artist
                case 12:

                    holder.doubleTextLayout.setVisibility(View.VISIBLE);
                    holder.singleText.setVisibility(View.GONE);
                    if (albumId.isEmpty()) {
                        holder.primText.setText(context.getResources().getString(R.string.unknown));
                    } else {
                        holder.primText.setText(albumId);
                    }

                    holder.secText.setText(item.getArtist());
                    break;
                default:
                    break;
            }

            // Each bind starts a new art task and stores it as the image view's tag. A task that
            // finds a different tag belongs to an earlier bind of a recycled row and drops its
            // result.
            GetAlbumArtTask getArtTask = new GetAlbumArtTask();
            holder.albumArt.setTag(getArtTask);
            getArtTask.execute(item.getIconUri(), holder.albumArt);

            if (viewType == 11) {
                // The row index is shifted by positionOffset to get the queue position; with an
                // offset of 20, row 3 is highlighted when the queue position is 23.
                if (position + positionOffset == MusicManager.getInstance().getQueuePosition()) {
                    applyHighlight(true);
                    updatePlayingIndicator(true);
                } else {
                    applyHighlight(false);
                    updatePlayingIndicator(false);
                }
            }

            // When MusicManager reports no folders, the row is drawn as disabled, with grey text
            // and art at alpha 100 out of 255 instead of fully opaque.
            if (MusicManager.getInstance().getFolderCount() > 0) {
                holder.singleText.setTextColor(context.getResources().
                        getColor(R.color.track_first_text_color));
                holder.albumArt.setAlpha(255);
            } else {
                holder.singleText.setTextColor(context.getResources().
                        getColor(R.color.track_disabled_text_color));
                holder.albumArt.setAlpha(100);
            }
        }
        // Only row 0 shows its layout background, restored on a recycled view. Every other
        // position is cleared to transparent.
        if (position != 0)
            view.setBackgroundColor(Color.TRANSPARENT);
        else
            view.setBackground(holder.layoutBackground != null
                    ? holder.layoutBackground.newDrawable(context.getResources()) : null);
        return view;
    }

    /**
     * Sets both lines to the highlight colour, or back to the normal first-line and second-line
     * colours so a recycled row keeps no stale highlight.
     */
    private void applyHighlight(boolean apply) {
        if (apply) {
            holder.primText.setTextColor(context.getResources().
                    getColor(R.color.highlight_track_text_color));
            holder.secText.
                    setTextColor
                            (context.getResources().getColor(R.color.highlight_track_text_color));

        } else {
            holder.primText.
                    setTextColor(context.getResources().getColor(R.color.track_first_text_color));
            holder.secText.setTextColor(context.getResources().getColor(R.color.track_second_text_color));
        }
    }

    /**
     * If the indicator has no background, nothing changes. For the playing row, the indicator is
     * shown and animated only while MusicManager reports playback, and hidden otherwise. For other
     * rows, any running animation is stopped before the indicator is hidden.
     */
    private void updatePlayingIndicator(boolean enablePlayingIndicator) {
        AnimationDrawable animation =
                (AnimationDrawable) holder.playingIndi.getBackground();
        if (animation != null) {
            if (enablePlayingIndicator) {
                if (MusicManager.getInstance().isPlaying()) {
                    holder.playingIndi.setVisibility(View.VISIBLE);
                    animation.start();
                } else {
                    holder.playingIndi.setVisibility(View.GONE);
                }
            } else {
                if (animation.isRunning()) {
                    animation.stop();
                }
                holder.playingIndi.setVisibility(View.GONE);
            }
        }
    }

    private static class ViewHolder {
        private ImageView albumArt;
        private ImageView playingIndi;
        private RelativeLayout doubleTextLayout;
        private TextView primText, secText, singleText;
        private Drawable.ConstantState layoutBackground;
    }

    /**
     * Loads one thumbnail off the main thread from an icon Uri and a target ImageView; the result
     * pairs the bitmap with a flag telling whether it came from the item's own art.
     */
    private class GetAlbumArtTask extends AsyncTask<Object, Object, Object[]> {
        private Uri uri;
        private ImageView imageview;
        private Bitmap original;
        private boolean masked = false;

        @Override
        protected Object[] doInBackground(Object... params) {
            if (params != null) {
                uri = (Uri) params[0];
                imageview = (ImageView) params[1];
                // Skips the bitmap load when a newer bind has already replaced this task on the
                // view.
                if (imageview.getTag() != this) {
                    Log.e(TAG, "GetThumbNail Task Cancelled ");
                    return null;
                }
                if (uri != null) {
                    Bitmap bitmap = BitmapUtils.loadBitmap(uri, context, thumbnailSize, thumbnailSize);
                    // Art that fails to load falls back to the default cover scaled and passed
                    // through makeThumbnail; with no Uri at all, the unscaled default bitmap is
                    // used as is.
                    if (bitmap == null) {
                        original = BitmapUtils.makeThumbnail(BitmapUtils.scaleBitmap(defaultArt, thumbnailSize, thumbnailSize));
                        masked = false;
                    } else {
                        original = BitmapUtils.makeThumbnail(bitmap);
                        masked = true;
                    }
                } else {
                    original = defaultArt;
                    masked = false;
                }
            }
            return new Object[]{original, masked};
        }

        @Override
        protected void onPostExecute(Object[] params) {
            if (params != null) {
                // Checked again because the row may have been rebound while the load ran, so only
                // the latest task updates the view.
                if (imageview.getTag() == this) {
                    Bitmap bitmap = (Bitmap) params[0];
                    boolean masked = (boolean) params[1];
                    imageview.setImageBitmap(bitmap);
                    // Loaded art gets the photo frame background, while default art has its
                    // background cleared so a recycled view loses any earlier frame.
                    if (masked)
                        imageview.setBackgroundResource(R.drawable.listview_photobg);
                    else
                        imageview.setBackground(null);
                }
            }
            super.onPostExecute(params);
        }
    }
}
