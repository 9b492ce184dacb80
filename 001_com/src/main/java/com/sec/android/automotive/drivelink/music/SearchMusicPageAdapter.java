/*
 * Supplies a ViewPager with pages of music search results, four tiles per page: artists first,
 * then albums, then one "All songs" tile when the result has songs, with unused tiles hidden. When
 * the result needs more than one page, the pager is given MAX_PAGE_TO_LOOP positions, and each
 * position is folded back onto a real page with a modulo, so swiping wraps around.
 * getInitialPosition gives a start near the middle that maps to page 0. Artwork is fetched off the
 * calling thread on one shared worker and handed back through a Handler. The constructor and
 * setMusicList fill the same state, and a static flag picks day or night styling for every
 * instance.
 */
package com.sec.android.automotive.drivelink.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchMusicPageAdapter extends PagerAdapter {

    /**
     * Must match the four searchMusicLayout tiles that instantiateItem fills; getPageCount also
     * divides the result count by it.
     */
    private static final int ITEM_NUM_PER_PAGE = 4;
    /**
     * Virtual page count used when there are several pages, so the user can swipe a long way in
     * either direction from the middle start.
     */
    private static final int MAX_PAGE_TO_LOOP = 20000;
    private Context mContext;
    private ArrayList<DLArtist> mArtistList;
    private ArrayList<DLAlbum> mAlbumList;
    private DLMusicSearchResult mDLMusicSearchResult;
    private View.OnClickListener mClickListener;
    /**
     * Reset at the start of each page and set to 1 once that page shows the All songs tile, so at
     * most one such tile appears per page.
     */
    private int mAllsongsViewed = 0;
    /**
     * What getCount reports: MAX_PAGE_TO_LOOP for a looping pager, otherwise the real page count
     * of 0 or 1.
     */
    private int mPageCount;
    private int mInitialPosition;
    /**
     * Static, so it is shared by all adapters; true selects the day text color and mask, false the
     * night ones plus a night background.
     */
    private static boolean mIsDayNightMode = true;
    /**
     * One worker thread shared by all instances, so artwork loads run one at a time, in the order
     * they were requested.
     */
    private static final ExecutorService mImageDecodeThreadPool = Executors.newFixedThreadPool(1);
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, and
     * decoded bitmaps are applied there.
     */
    private Handler mHandler = new Handler();

    public SearchMusicPageAdapter(Context context, DLMusicSearchResult dLMusicSearchResult,
                                  View.OnClickListener clickListener) {
        mContext = context;
        mDLMusicSearchResult = dLMusicSearchResult;
        mArtistList = mDLMusicSearchResult.getArtistList();
        mAlbumList = mDLMusicSearchResult.getAlbumList();
        mClickListener = clickListener;

        int pageNumber = getPageCount();

        if(pageNumber > 1) {
            // Largest multiple of pageNumber not above MAX_PAGE_TO_LOOP / 2, so the start position
            // maps to page 0; e.g. with 3 pages, 10000 - 10000 % 3 = 9999, and 9999 % 3 = 0.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - ( MAX_PAGE_TO_LOOP / 2 ) % pageNumber;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageNumber;
        }
    }

    public static void setDayNightMode(boolean isDayNightMode) {
        mIsDayNightMode = isDayNightMode;
    }

    /**
     * Repeats the constructor's page computation for a new result but does not call
     * notifyDataSetChanged, so the pager redraws only when the caller triggers it; getItemPosition
     * then makes every page rebuild.
     */
    public void setMusicList(DLMusicSearchResult musicList){
        mDLMusicSearchResult = musicList;
        mArtistList = mDLMusicSearchResult.getArtistList();
        mAlbumList = mDLMusicSearchResult.getAlbumList();
        int pageNumber = getPageCount();

        if(pageNumber > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - ( MAX_PAGE_TO_LOOP / 2 ) % pageNumber;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageNumber;
        }
    }

    /**
     * Runs on the shared worker: fetches art for whichever of artist or album was given, and posts
     * the bitmap to mHandler because Android views may only be changed on the thread that owns
     * them.
     */
    private class imageLoadRunnable implements Runnable {
        private ImageView mImageView = null;
        private DLArtist mArtist = null;
        private DLAlbum mAlbum = null;
        private Bitmap mBitmap  = null;
        public imageLoadRunnable (ImageView imageView, DLAlbum album) {
            this.mImageView = imageView;
            this.mAlbum = album;
        }

        public imageLoadRunnable (ImageView imageView, DLArtist artist) {
            this.mImageView = imageView;
            this.mArtist = artist;
        }
        @Override
        public void run() {
            if(this.mImageView!=null){
                if(mArtist != null){
                    mBitmap = DLServiceManager.getInstance().getMusicAlbumArt(this.mArtist);
                } else if(mAlbum != null){
                    mBitmap = DLServiceManager.getInstance().getMusicAlbumArt(this.mAlbum);
                }

                // Covers both a null art result and a task built with neither artist nor album.
                if(mBitmap==null){
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.list_4_music_thumb_default);
                }

                mHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(mBitmap);
                    }});
            }
        }
    }

    /**
     * Queues the load instead of decoding here, so instantiateItem returns without waiting for
     * artwork.
     */
    private void requestImageLoad(ImageView imageView, DLArtist playList){
        Runnable task = new imageLoadRunnable(imageView, playList);
        mImageDecodeThreadPool.execute(task);
    }

    private void requestImageLoad(ImageView imageView, DLAlbum album){
        Runnable task = new imageLoadRunnable(imageView, album);
        mImageDecodeThreadPool.execute(task);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.search_music_content_list_items, null);
        RelativeLayout rlayout = null;
        ViewHolder viewHolder = null;

        // Tile ids run from 1 to 4 on every page, so the shared click listener can tell which slot
        // was tapped.
        int viewId = 1;
        ArrayList<RelativeLayout> mTopList = new ArrayList<RelativeLayout>();

        mTopList.add((RelativeLayout)v.findViewById(R.id.searchMusicLayout1));
        mTopList.add((RelativeLayout)v.findViewById(R.id.searchMusicLayout2));
        mTopList.add((RelativeLayout)v.findViewById(R.id.searchMusicLayout3));
        mTopList.add((RelativeLayout)v.findViewById(R.id.searchMusicLayout4));

        // Folds a virtual position onto a real page and takes the index of its first tile; e.g.
        // with 3 pages at position 10001, 10001 % 3 = 2, so the tiles cover indexes 8 to 11.
        int listIndex = (position % getPageCount()) * ITEM_NUM_PER_PAGE ;
        mAllsongsViewed = 0;
        int mArtistListSize = mArtistList.size();
        int mAlbumListSize = mAlbumList.size();

        // viewId and listIndex advance together, keeping each slot matched to its result index.
        for(Iterator<RelativeLayout> i = mTopList.iterator(); i.hasNext(); viewId++ ,listIndex++) {
            rlayout = i.next();
            viewHolder = new ViewHolder();
            viewHolder.ivSearchMusicImage = (ImageView)rlayout.findViewById(R.id.iv_search_music_image);
            viewHolder.ivSearchMusicMaskImage = (ImageView)rlayout.findViewById(R.id.iv_search_music_mask_image);
            viewHolder.tvSearchMusicName = (TextView)rlayout.findViewById(R.id.tv_search_music_name);
            viewHolder.tvSearchMusicCountSong = (TextView)rlayout.findViewById(R.id.tv_search_music_count_song);
            viewHolder.tvSearchMusicCountAlbum = (TextView)rlayout.findViewById(R.id.tv_search_music_count_album);

            // Indexes below the artist count show artists; the listIndex < 39 cap leaves every
            // tile from index 39 on to the hidden branch, whatever the lists hold.
            if(mArtistListSize > listIndex && listIndex < 39) {
                rlayout.setId(viewId);
                rlayout.setOnClickListener(mClickListener);
                requestImageLoad(viewHolder.ivSearchMusicImage, mArtistList.get(listIndex));

                // A stored name of "<unknown>" is replaced by the localized unknown-artist text,
                // still wrapped in angle brackets.
                if(mArtistList.get(listIndex).getName().equals("<unknown>")){
                    viewHolder.tvSearchMusicName.setText("<" + mContext.getString(R.string.music_unknown_artist) + ">");
                } else {
                    viewHolder.tvSearchMusicName.setText(mArtistList.get(listIndex).getName());
                }

                // A count of exactly 1 takes the singular word; 0 and higher counts take the
                // plural.
                if(mArtistList.get(listIndex).getAlbumCount() == 1) {
                    viewHolder.tvSearchMusicCountAlbum.setText(String.valueOf(mArtistList.get(listIndex).getAlbumCount()) + " "
                            + mContext.getString(R.string.music_list_string_album) + ",  ");
                } else {
                    viewHolder.tvSearchMusicCountAlbum.setText(String.valueOf(mArtistList.get(listIndex).getAlbumCount()) + " "
                            + mContext.getString(R.string.music_list_string_albums) + ",  ");
                }
                if(mArtistList.get(listIndex).getSongCount() == 1) {
                    viewHolder.tvSearchMusicCountSong.setText(String.valueOf(mArtistList.get(listIndex).getSongCount()) + " "
                            + mContext.getString(R.string.music_list_string_song));
                } else {
                    viewHolder.tvSearchMusicCountSong.setText(String.valueOf(mArtistList.get(listIndex).getSongCount()) + " "
                            + mContext.getString(R.string.music_list_string_songs));
                }

                // Day mode leaves the tile background as the layout sets it; night mode also
                // replaces that background.
                if(mIsDayNightMode) {
                    viewHolder.tvSearchMusicName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color));
                    viewHolder.ivSearchMusicMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                } else {
                    viewHolder.tvSearchMusicName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color_night));
                    viewHolder.ivSearchMusicMaskImage.setImageResource(R.drawable.list_4_dummy_night_mask);
                    rlayout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
                }
            } else if(mAlbumListSize > (listIndex - mArtistListSize) && listIndex < 39) {
                rlayout.setId(viewId);
                rlayout.setOnClickListener(mClickListener);
                // Albums are indexed after the artists; e.g. with 2 artists, index 2 shows album 0
                // and index 3 shows album 1.
                requestImageLoad(viewHolder.ivSearchMusicImage, mAlbumList.get(listIndex - mArtistListSize));

                if(mAlbumList.get(listIndex - mArtistListSize).getName().equals("<unknown>")) {
                    viewHolder.tvSearchMusicName.setText("<" + mContext.getString(R.string.music_unknown_title) + ">");
                } else {
                    viewHolder.tvSearchMusicName.setText(mAlbumList.get(listIndex - mArtistListSize).getName());
                }
                if(mAlbumList.get(listIndex - mArtistListSize).getSongCount() == 1) {
                    viewHolder.tvSearchMusicCountSong.setText(String.valueOf(mAlbumList.get(listIndex - mArtistListSize).getSongCount()) + " "
                            + mContext.getString(R.string.music_list_string_song));
                } else {
                    viewHolder.tvSearchMusicCountSong.setText(String.valueOf(mAlbumList.get(listIndex - mArtistListSize).getSongCount()) + " "
                            + mContext.getString(R.string.music_list_string_songs));
                }

                if(mIsDayNightMode) {
                    viewHolder.tvSearchMusicName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color));
                    viewHolder.ivSearchMusicMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                } else {
                    viewHolder.tvSearchMusicName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color_night));
                    viewHolder.ivSearchMusicMaskImage.setImageResource(R.drawable.list_4_dummy_night_mask);
                    rlayout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
                }
            } else if(mDLMusicSearchResult.getTotalMusicCount() > 0 &&  mAllsongsViewed == 0) {
                // Reached once the artists and albums are used up: shows the All songs tile with
                // the result's total song count, only once per page because of mAllsongsViewed.
                rlayout.setId(viewId);
                rlayout.setOnClickListener(mClickListener);
                viewHolder.ivSearchMusicImage.setImageResource(R.drawable.list_4_music_thumb_song);
                viewHolder.tvSearchMusicName.setText(mContext.getString(R.string.music_list_string_allsongs));
                if(mDLMusicSearchResult.getTotalMusicCount() == 1) {
                    viewHolder.tvSearchMusicCountSong.setText(String.valueOf(mDLMusicSearchResult.getTotalMusicCount()) + " " + mContext.getString(R.string.music_list_string_song));
                } else {
                    viewHolder.tvSearchMusicCountSong.setText(String.valueOf(mDLMusicSearchResult.getTotalMusicCount()) + " " + mContext.getString(R.string.music_list_string_songs));
                }
                mAllsongsViewed = 1;
                if(mIsDayNightMode) {
                    viewHolder.tvSearchMusicName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color));
                    viewHolder.ivSearchMusicMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                } else {
                    viewHolder.tvSearchMusicName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color_night));
                    viewHolder.ivSearchMusicMaskImage.setImageResource(R.drawable.list_4_dummy_night_mask);
                    rlayout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
                }
            } else {
                // Unused slots get no id or click listener; only their inner views are hidden, and
                // the slot layout itself stays.
                viewHolder.ivSearchMusicImage.setVisibility(View.GONE);
                viewHolder.ivSearchMusicMaskImage.setVisibility(View.GONE);
                viewHolder.tvSearchMusicName.setVisibility(View.GONE);
                viewHolder.tvSearchMusicCountSong.setVisibility(View.GONE);
                viewHolder.tvSearchMusicCountAlbum.setVisibility(View.GONE);
            }
        }

        // The page view takes the virtual position as its id.
        v.setId(position);
        ((ViewPager)container).addView(v);
        // Returning the view itself is what isViewFromObject compares against.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    /**
     * These are instance methods, yet they change the static flag, so they affect pages built
     * afterwards by every adapter; pages already built keep their colors until rebuilt.
     */
    protected  void setNightMode() {
        mIsDayNightMode = false;
    }

    protected void setDayMode() {
        mIsDayNightMode = true;
    }

    /**
     * Ceiling of the result's item count over four; e.g. 9 items give 9 / 4 = 2 with remainder 1,
     * so 3 pages, while 0 items give 0 pages.
     */
    public int getPageCount() {
        int currentPageCount = mDLMusicSearchResult.getResultItemCount() / ITEM_NUM_PER_PAGE;
        int lastPage = mDLMusicSearchResult.getResultItemCount() % ITEM_NUM_PER_PAGE;
        if(lastPage > 0) {
            currentPageCount++;
        }

        return currentPageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // a new list or mode shows at once.
        return POSITION_NONE;
    }

    /**
     * Groups the five views of one tile while it is filled; a new holder is made for each tile and
     * is not kept afterwards.
     */
    private static class ViewHolder {
        ImageView ivSearchMusicImage;
        ImageView ivSearchMusicMaskImage;
        TextView tvSearchMusicName;
        TextView tvSearchMusicCountSong;
        TextView tvSearchMusicCountAlbum;
    }
}
