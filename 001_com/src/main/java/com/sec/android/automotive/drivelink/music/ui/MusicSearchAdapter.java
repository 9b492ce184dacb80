/*
 * Fills a list with mixed music search results (tracks, albums and artists), colours the first
 * case-insensitive match of the search text in names, and loads album-art thumbnails off the UI
 * thread. getView first looks the art Uri up in an in-memory LRU cache. On a miss it tags the
 * row's ImageView with a new GetThumbNailTask and starts it. The task decodes the thumbnail,
 * stores it in the same cache, and draws it only if the ImageView's tag still points at that task,
 * so a recycled row never shows another row's art.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MusicSearchAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private List<Object> items;

	private boolean transparentBackground;

	private Bitmap noAlbumArtBitmap = null;
	private int thumbnailSize;
	private String searchText;

	/**
	 * The cache limit and sizeOf are both in kilobytes, so the units match; with a 256 MB heap,
	 * maxMemoryKb is 262144 and the cache holds up to 32768 KB of bitmaps.
	 */
	private final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
	private LruCache<Uri, MusicAdapter.ImageBitmap> bitmapCache = new LruCache<Uri, MusicAdapter.ImageBitmap>(maxMemoryKb / 8) {

		@Override
		protected int sizeOf(Uri key, MusicAdapter.ImageBitmap value) {
			// Entries with a null bitmap weigh 0, so they never push other entries out.
			return value.getBitmap() != null ? value.getBitmap().getByteCount() / 1024 : 0;
		}
	};


	/**
	 * The items list is kept as given, so getCount and getView see any later changes to it; the
	 * placeholder art is decoded once here rather than on each background load.
	 */
	public MusicSearchAdapter(Context context, List<Object> items, String searchText, boolean transparentBackground) {
		this.context = context;
		this.items = items;
		this.searchText = searchText;
		this.transparentBackground = transparentBackground;

		// getDimension returns pixels as a float; the cast truncates it, for example 72.6 becomes
		// 72.
		thumbnailSize = (int) context.getResources().getDimension(R.dimen.commom_listview_item_thumbnail_width);
		noAlbumArtBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mu_noalbumart_cd_n);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		Typeface tf = null;
		if (convertView == null) {
			// With a null root, the row's XML root gets no layout params from the list.
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.music_search_list_item, null);
			// The font is applied only when a row is first inflated; recycled rows keep the
			// typeface they already have.
			tf = DLFonts.getFont(context);
			holder.llSearchItem = (LinearLayout) convertView.findViewById(R.id.ll_search_item);
			holder.musicMajorText = (TextView) convertView.findViewById(R.id.textmajor);
			holder.musicMinor1Text = (TextView) convertView.findViewById(R.id.textminor1);
			holder.musicMinor2Text = (TextView) convertView.findViewById(R.id.textminor2);
			holder.musicImage = (ImageView) convertView.findViewById(R.id.contact_image);
			holder.llSecondPart = (LinearLayout) convertView.findViewById(R.id.ll_sec_part);
			convertView.setTag(holder);
			holder.musicMajorText.setTypeface(tf);
			holder.musicMinor1Text.setTypeface(tf);
			holder.musicMinor2Text.setTypeface(tf);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (transparentBackground) {
			holder.llSearchItem.setBackground(ContextCompat.getDrawable(this.context,
					R.drawable.ripple_list_item_transparent));
		} else {
			holder.llSearchItem.setBackground(ContextCompat.getDrawable(this.context,
					R.drawable.ripple_list_item));
		}

		// The second text line is hidden first because a recycled row may have been an artist row;
		// only the artist branch shows it again.
		holder.llSecondPart.setVisibility(View.GONE);

		String majorText = "";
		String minor1Text = "";
		String minor2Text = "";
		Uri photoURI = null;

		// An item of none of these three types leaves the row's texts unchanged and photoURI null.
		if (items.get(position) instanceof DLTrack) {
			majorText = ((DLTrack) items.get(position)).getTitle();
			minor1Text = ((DLTrack) items.get(position)).getArtistName();
			photoURI = ((DLTrack) items.get(position)).getAlbumArtUri();

			holder.musicMajorText.setText(highlightMatch(this.searchText, majorText));
			holder.musicMinor1Text.setText(highlightMatch(this.searchText, minor1Text));
		} else if (items.get(position) instanceof DLAlbum) {
			majorText = ((DLAlbum) items.get(position)).getAlbumName();
			minor1Text = ((DLAlbum) items.get(position)).getArtistName();
			photoURI = ((DLAlbum) items.get(position)).getAlbumArtUri();

			holder.musicMajorText.setText(highlightMatch(this.searchText, majorText));
			holder.musicMinor1Text.setText(highlightMatch(this.searchText, minor1Text));
		} else if (items.get(position) instanceof DLArtist) {
			majorText = ((DLArtist) items.get(position)).getArtistName();
			holder.musicMajorText.setText(highlightMatch(this.searchText, majorText));

			// Only counts above 1 take the plural string, so 0 and 1 both use the singular, giving
			// for example "0 album". Unlike names, these counts are not highlighted.
			minor1Text = (((DLArtist) items.get(position)).getAlbumCount() > 1) ? ((DLArtist) items.get(position))
				.getAlbumCount()
				+ " " + context.getResources().getString(R.string.albums)
				: ((DLArtist) items.get(position)).getAlbumCount()
				+ " " + context.getResources().getString(R.string.album);
			minor2Text = (((DLArtist) items.get(position)).getTrackCount() > 1) ? ((DLArtist) items.get(position))
				.getTrackCount()
				+ " " + context.getResources().getString(R.string.tracks)
				: ((DLArtist) items.get(position)).getTrackCount()
				+ " " + context.getResources().getString(R.string.track);

			holder.musicMinor1Text.setText(minor1Text);
			holder.musicMinor2Text.setText(minor2Text);

			holder.llSecondPart.setVisibility(View.VISIBLE);
			photoURI = ((DLArtist) items.get(position)).getAlbumArtUri();
		}
		holder.musicMajorText.setSelected(true);


		// A null Uri always misses the cache, so rows without art start a task every time they are
		// shown.
		MusicAdapter.ImageBitmap bitmap = getCachedImage(photoURI);

		if (bitmap == null) {            // !cached
			final GetThumbNailTask task = new GetThumbNailTask();
			// The tag must be set before execute, because the task compares the view's tag with
			// itself both before decoding and before drawing.
			holder.musicImage.setTag(task);
			// item type 3 marks a search result
			task.execute(photoURI, 3, holder.musicImage);
		} else {
			// A cached entry can hold a null bitmap, which clears the image.
			holder.musicImage.setImageBitmap(bitmap.getBitmap());

			if (bitmap.getMask()) {
				holder.musicImage.setBackgroundResource(R.drawable.listview_photobg);
			} else {
				holder.musicImage.setBackgroundResource(R.drawable.artist_album_default);
			}
		}

		return convertView;
	}

	/**
	 * Returns null when toHighlight is null. A null match becomes the text "null". Only the first
	 * match is coloured: for "be" in "Abbey Beats" the span covers indices 2 to 4, and "Be" in
	 * "Beats" stays plain.
	 */
	public SpannableString highlightMatch(String match, String toHighlight) {
		SpannableString highlightedText = null;

		if (toHighlight != null) {
			try {
				// the search text is matched literally, not as a regular expression
				Pattern pattern = Pattern.compile("(" + Pattern.quote(String.valueOf(match)) + ")", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(toHighlight);
				highlightedText = new SpannableString(toHighlight);
				if (matcher.find()) {
					highlightedText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.highlight_text_color)), matcher.start(), matcher.end(), 0);
				}
			} catch (PatternSyntaxException e) {
				Log.logException("MusicSearchAdapter", e.getDescription());
				Log.logException("MusicSearchAdapter", e.getMessage());
				Log.logException("MusicSearchAdapter", e.getPattern());
			}

			// Covers the case where the exception was thrown before the spannable was created, so
			// non-null input always yields a non-null result.
			if (highlightedText == null) {
				highlightedText = new SpannableString(toHighlight);
			}
		}

		return highlightedText;
	}

	/**
	 * Takes its params in the order Uri, Integer item type, ImageView, and returns a two-element
	 * array of Bitmap and Boolean mask flag.
	 */
	private class GetThumbNailTask extends AsyncTask<Object, Object, Object[]> {
		private boolean masked = false;

		private Bitmap original;

		private Uri uri;

		private ImageView imageView;
		private int itemType = -1;

		@Override
		protected Object[] doInBackground(Object... params) {

			if (null != params) {
				uri = (Uri) params[0];
				itemType = (int) params[1];
				imageView = (ImageView) params[2];

				// If the row was rebound to a newer task, returning null makes onPostExecute do
				// nothing and skips the cache write.
				if (imageView.getTag() != this) {
					Log.e("MusicSearchAdapter", "GetThumbNail Task Cancelled ");
					return null;
				}

				if (uri != null) {
					Bitmap bitmap = BitmapUtils.decodeThumbnail(uri, context, thumbnailSize, thumbnailSize);

					// With item type 3, which getView passes, a failed decode leaves original null
					// and masked false.
					if (bitmap == null) {
						// item type 2 falls back to the default album art
						if (itemType == 2) {
							original = BitmapUtils.getMaskImage(
									BitmapUtils.resizeBitmap(noAlbumArtBitmap, thumbnailSize, thumbnailSize));
						}

						masked = false;
					} else {
						// Decoded thumbnails are masked, and the flag chooses the photo background
						// over the default one when the image is shown.
						original = BitmapUtils.getMaskImage(bitmap);
						masked = true;
					}

				} else {
					if (itemType == 2) {
						original = noAlbumArtBitmap;
					}

					masked = false;
				}
			}
			Object[] resultArray = {original, masked};
			if (uri != null) {
				// The result is cached even when its bitmap is null, so the next getView for this
				// Uri takes the cached path instead of decoding again.
				bitmapCache.put(uri, new MusicAdapter.ImageBitmap(original, masked));
			}

			return resultArray;
		}

		@Override
		protected void onPostExecute(Object[] resultArray) {
			if (null != resultArray) {

				// Checked again on the UI thread, because the row may have been recycled while the
				// bitmap was being decoded.
				if (imageView.getTag() == this) {
					Bitmap resultBitmap = (Bitmap) resultArray[0];
					boolean isMasked = (Boolean) resultArray[1];

					imageView.setImageBitmap(resultBitmap);

					if (isMasked == true) {
						imageView.setBackgroundResource(R.drawable.listview_photobg);
					} else {
						imageView.setBackgroundResource(R.drawable.artist_album_default);
					}
				}

			}

			super.onPostExecute(resultArray);
		}
	}

	/**
	 * Holds the row's views, stored as the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private LinearLayout llSearchItem;
		private TextView musicMajorText;
		private TextView musicMinor1Text;
		private TextView musicMinor2Text;
		private ImageView musicImage;
		private LinearLayout llSecondPart;

	}

	/**
	 * Shared by getView and, through bitmapCache, by the background tasks that fill it.
	 */
	public MusicAdapter.ImageBitmap getCachedImage(Uri uri) {
		return uri == null ? null : bitmapCache.get(uri);
	}
}
