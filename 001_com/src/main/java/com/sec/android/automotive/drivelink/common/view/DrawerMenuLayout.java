/*
 * Shows a slide-in drawer menu over its host screen: a list that moves horizontally and a
 * background frame whose alpha tracks the list's position. A button in an action bar passed to
 * setActionBar toggles it, and touches on either the frame or the list drag it. The inner adapter
 * picks one of four menu layouts from whether an OBD device name is stored and from
 * CommonUtil.isUScsc(). It disables rows while driving or while recommended home and office
 * locations are missing. Choosing a row records its type from the row's view id and closes the
 * drawer; the layout is hidden and the choice acted on only when the close animation ends.
 */
package com.sec.android.automotive.drivelink.common.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.location.listener.OnDrivelinkLocationBaseListener;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Each open or close moves three views together: the list's x from minus its width to 0, the
 * background alpha from 0 to 1, and the action-bar button's x from 0 to the pixel value of -5 dp.
 * setActionBar must run before any open, close or drag, because those paths use mActionBar,
 * mDrawerMenuBtn and, for the Home row, mOwnerClassName.
 */
public class DrawerMenuLayout extends RelativeLayout {
    
    public static final String HOME_TO_OFFICE = "home_to_office";
    public static final String OFFICE_TO_HOME = "office_to_home";

    /**
     * Passed as the count argument of requestRecommendedLocationList in both refreshDrawableState
     * and updateMenuList.
     */
    public static final int MAX_RECOMMENDATIONS = 100;
    
    /**
     * Menu layouts chosen in refreshDrawableState and updateMenuList; updateList maps each one to
     * a string array, and getView maps each position of that array to an item type.
     */
    public static final int DRAWER_MENU_TYPE_NORMAL = 0x10;
    public static final int DRAWER_MENU_TYPE_OBD = 0x11;
    public static final int DRAWER_MENU_TYPE_JALTEREN = 0x12;
    public static final int DRAWER_MENU_TYPE_JALTEREN_OBD = 0x14;
    
    // Item types with the 0x100 bit set are subtitles, the rest are menu entries
    private final static int ITEM_TYPE_UNKNOWN = -1;
    /**
     * ITEM_TYPE_UNKNOWN is -1 and has every bit set, so the subtitle bit test in getView counts it
     * as a subtitle; a position that getView does not map is therefore rendered as a subtitle row.
     */
    private final static int ITEM_TYPE_SUB_TITLE = 0x100;
    private final static int ITEM_TYPE_MENU_ITEM = 0x200;
    /**
     * Each menu entry is ITEM_TYPE_MENU_ITEM plus an offset below 0x100, so it never carries the
     * subtitle bit; for example ITEM_TYPE_HOME_TO_OFFICE is 0x200 + 0x12 = 0x212, and 0x212 &
     * 0x100 is 0.
     */
    private final static int ITEM_TYPE_HOME = ITEM_TYPE_MENU_ITEM + 1;
    private final static int ITEM_TYPE_FIND_MY_CAR = ITEM_TYPE_MENU_ITEM + 2;
    
    private final static int ITEM_TYPE_COMMUTE_FORECASTS = ITEM_TYPE_SUB_TITLE + 1;
    private final static int ITEM_TYPE_HOME_TO_OFFICE = ITEM_TYPE_MENU_ITEM + 0x12;
    private final static int ITEM_TYPE_OFFICE_TO_HOME = ITEM_TYPE_MENU_ITEM + 0x11;
    
    private final static int ITEM_TYPE_MANAGEMENT = ITEM_TYPE_SUB_TITLE + 2;
    private final static int ITEM_TYPE_DRIVE_BEHAVIOR = ITEM_TYPE_MENU_ITEM + 0x21;
    private final static int ITEM_TYPE_DIAGNOSTIC = ITEM_TYPE_MENU_ITEM + 0x22;
    private final static int ITEM_TYPE_CONSUMABLES = ITEM_TYPE_MENU_ITEM + 0x24;
    
    private final static int ITEM_TYPE_OBD = ITEM_TYPE_MENU_ITEM + 0x20;
    private final static int ITEM_TYPE_JALTEREN = ITEM_TYPE_MENU_ITEM + 0x10;
    
    private Context mContext;
    private boolean mIsDrawerMenuOpen;
    private RelativeLayout mLayout;
    private ListView mDrawerMenuList;
    private LinearLayout mDrawerMenuLayout;
    private ImageView mDrawerMenuBtn;
    private FrameLayout mDrawerMenuBgFrame;
    private String mOwnerClassName;
    private View mActionBar;
    private ImageButton mMoreBtn;
    /**
     * Item type of the last clicked row, read from the row's view id; runSelectedMenuItem acts on
     * it after the close animation and then resets it to -1.
     */
    private int mSelectedMenuItemType;
    /**
     * Set only for the two commute rows, by setSelectedItem; any other choice leaves the previous
     * value, and it stays null until one of them is picked.
     */
    private String mItem;
    /**
     * Fetched again from DriveLinkServiceSingleton each time recommendations are requested.
     */
    private DriveLinkServiceInterface driveLinkServiceInterface;
    /**
     * Toggled by setDriving and setStopped; while it is true, getView disables some rows.
     */
    private boolean mIsDriving;
    /**
     * True from a touch scroll until the list is idle again, including through a fling; while it
     * is true, the list's touch listener neither starts nor continues a horizontal drag.
     */
    private boolean mIsScrolling;
    /**
     * Row pressed by the last ACTION_DOWN, and a copy of that event, kept so that starting a drag
     * can send the row an ACTION_CANCEL; both are cleared once the cancel is sent or a drag ends.
     */
    private View mPressedView;
    private MotionEvent mPressedMotionEvent;
    
    /**
     * mNoHome and mNoOffice start false, so commute rows stay enabled until the first location
     * response arrives; mNoJalteren and mNoOBD record the last menu-type decision.
     */
    private boolean mNoHome;
    private boolean mNoOffice;
    private boolean mNoJalteren;
    private boolean mNoOBD;
    
    /**
     * Receives the recommended locations requested with MAX_RECOMMENDATIONS. It changes only the
     * two flags; rows pick them up the next time getView binds them.
     */
    private final OnDrivelinkLocationBaseListener mLocationListener = new OnDrivelinkLocationBaseListener() {
        /**
         * <code><b>onResponseRequestRecommendedLocationList</b></code> is a method
         * which is executed on receiving response from requestRecommendedLocationList() method calling.
         * @param locationList List collection that includes recommended location item.
         */
        @Override
        public void onResponseRequestRecommendedLocationList(
                ArrayList<DLLocationItem> locationList) {
            // Assume both locations are missing, then clear each flag when an item with the
            // matching title appears; an empty list leaves both true, and duplicate titles change
            // nothing.
            mNoHome = true;
            mNoOffice = true;
            for(DLLocationItem dlLocationItem : locationList) {
                if(dlLocationItem.getLocationTitle() != null && dlLocationItem.getLocationTitle().equals("location_home")) {
                    mNoHome = false;
                }
             
                if(dlLocationItem.getLocationTitle() != null && dlLocationItem.getLocationTitle().equals("location_office")) {
                    mNoOffice = false;
                }
            }
        }
    };

    /**
     * Every constructor ends in init, which inflates the drawer into this view and sets up the
     * list adapter.
     */
    public DrawerMenuLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DrawerMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DrawerMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Looks up the more button, the toggle layout and the drawer button inside actionBar, so
     * actionBar must contain those ids. ownerClassName is later compared with HomeActivity's
     * simple name when the Home row is run.
     */
    public void setActionBar(String ownerClassName, View actionBar) {
        mOwnerClassName = ownerClassName;
        mActionBar = actionBar;

        mMoreBtn = (ImageButton) mActionBar.findViewById(R.id.home_more_btn);
        mDrawerMenuLayout = (LinearLayout) mActionBar.findViewById(R.id.home_drawer_menu_btn_layout);

        mDrawerMenuBtn = (ImageView) mActionBar.findViewById(R.id.home_drawer_menu_btn);
        // Tapping toggles on the open flag, which changes at once in openDrawerMenu and
        // closeDrawerMenu, so a second tap during an animation reverses it.
        mDrawerMenuLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mIsDrawerMenuOpen) {
                    closeDrawerMenu();
                } else {
                    openDrawerMenu();
                }
            }
        });
    }
    
    public boolean isDrawerMenuOpen() {
        return mIsDrawerMenuOpen;
    }

    private void init() {
        // Inflating with this as root attaches the layout's views under this view and returns this
        // view itself, so mLayout is this DrawerMenuLayout, and hiding it hides the whole drawer.
        mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.drawer_menu_layout, this);

        mDrawerMenuBgFrame = (FrameLayout) mLayout.findViewById(R.id.home_drawer_bg_frame);
        
        mDrawerMenuList = (ListView) mLayout.findViewById(R.id.home_drawer_menu_list);
        
        mIsDrawerMenuOpen = false;
        // The first call builds the adapter, so mDrawerMenuList must be found before this line.
        refreshDrawableState();
        
        
        mDrawerMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
                // getView stores each row's item type as its view id, so the id tells which entry
                // was clicked; the list delivers clicks only for rows whose isEnabled is true,
                // which excludes every subtitle.
                mSelectedMenuItemType = v.getId();
                setSelectedItem();
                // The choice is acted on only after the close animation ends, in
                // mCloseAnimatorListener.
                closeDrawerMenu();
            }
        });
        
        
        // Drags on the background frame use view-relative x, which is stable because the frame
        // itself does not move. At release the drawer snaps open or shut, and a touch on the frame
        // that never became a drag closes it.
        mDrawerMenuBgFrame.setOnTouchListener(new OnTouchListener() {
            // State of this listener only; the list's listener keeps its own separate copy.
            private float downX=-1;
            private long downTime;
            private boolean isDragging=false;
            private BigDecimal startX;
            // Horizontal movement in pixels before a touch counts as a drag.
            private float PRECISION_MARGIN = 20;

            // Read at the first ACTION_DOWN, after layout has given the list its width, and kept
            // for later drags.
            BigDecimal listWidth;
            // layoutB is 1 and btnB is the value CommonUtil.dipToPixels gives for -5; together
            // they scale the alpha and the button offset in the interpolation below.
            BigDecimal layoutB = new BigDecimal(1);
            BigDecimal btnB = new BigDecimal(CommonUtil.dipToPixels(mContext, -5));
           
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = true;  
                int action = event.getAction();  
               
                switch (action) {  
                    case MotionEvent.ACTION_DOWN:  
                        downX = event.getX();
                        downTime = System.currentTimeMillis();
                        if(listWidth == null) {
                            listWidth = new BigDecimal(mDrawerMenuList.getWidth());
                        }
                        break;  
                    case MotionEvent.ACTION_UP:  
                        if(isDragging) {
                            isDragging = false;
                            // startX - currX is how far left the finger went from the drag anchor.
                            // Example: width 400, startX 300, a release at 150 gives 150, below
                            // 200, so the drawer reopens; a release at 50 gives 250, and it
                            // closes.
                            BigDecimal currX = new BigDecimal(event.getX());
                            if(startX.subtract(currX).floatValue() < (mDrawerMenuList.getWidth() / 2f)){
                                openDrawerMenu();
                            } else {
                                closeDrawerMenu();
                            }
                            if (downX - event.getRawX() > 50 && (System.currentTimeMillis() - downTime) < 300) {
                                closeDrawerMenu();
                            }
                          
                        } else {
                            closeDrawerMenu();
                        }
                        // Clear the anchor so the next drag sets a new one.
                        startX = null;
                        return consume;
                    case MotionEvent.ACTION_MOVE:  
                        if(isDragging) {
                            BigDecimal currX = new BigDecimal(event.getX());
                            // moveX is the offset from the anchor, negative when moving left;
                            // moving the anchor keeps it within -width..0.
                            BigDecimal moveX = currX.subtract(startX); 
                            
                            // Past fully closed: pin the views closed and shift startX by the
                            // overshoot so that reversing direction moves the list at once.
                            // Example: width 400, startX 500, x 50 gives moveX -450; startX
                            // becomes 500 + (400 - 450) = 450, so moveX is now exactly -400.
                            if((moveX.floatValue() < listWidth.negate().floatValue()))
                            {
                                startX = startX.add(listWidth.add(moveX));
                                mDrawerMenuList.setX(listWidth.negate().floatValue());
                                mDrawerMenuBgFrame.setAlpha(0);
                                mDrawerMenuBtn.setX(0);
                            }
                            else if(moveX.floatValue() > 0){
                                startX = startX.add(moveX);
                                mDrawerMenuList.setX(0);
                                mDrawerMenuBgFrame.setAlpha(1.0f);
                                mDrawerMenuBtn.setX(btnB.floatValue());
                            }
                            else
                            {
                                // In between, alpha and button offset are linear in moveX: alpha =
                                // (moveX + width) / width, and button x = btnB * (moveX + width) /
                                // width. Example: width 400, moveX -100 gives alpha 0.75 and
                                // button x 0.75 * btnB.
                                mDrawerMenuList.setX(moveX.floatValue());
                                mDrawerMenuBgFrame.setAlpha(moveX.add(layoutB.multiply(listWidth)).floatValue()/listWidth.floatValue());
                                mDrawerMenuBtn.setX(moveX.multiply(btnB).add(btnB.multiply(listWidth)).floatValue()/listWidth.floatValue());            
                            }
                        } else {
                            // Only horizontal distance from ACTION_DOWN counts; a move of more
                            // than 20 px starts the drag and anchors it at the current x.
                            if(Math.abs(downX - event.getX()) > PRECISION_MARGIN ) {
                                isDragging = true;
                                startX = new BigDecimal(event.getX());
                            }
                        }
                        break;  
                }  
                // Every action except ACTION_UP returns false, so this listener does not consume
                // it.
                return false;  
            } 
         });

        // Same drag model as the background listener, but on raw screen x: the list moves under
        // the finger through setX, so view-relative x would shift with it. A release without a
        // drag, and any move while the list scrolls vertically, are left to the list.
        mDrawerMenuList.setOnTouchListener(new OnTouchListener() {
            private float downX=-1;
            private float PRECISION_MARGIN = 20;
            private boolean isDragging=false;
            private BigDecimal startX;
            private long downTime;
            BigDecimal listWidth;
            BigDecimal layoutB = new BigDecimal(1);
            BigDecimal btnB = new BigDecimal(CommonUtil.dipToPixels(mContext, -5));
           
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = true;  
                int action = event.getAction();  
                switch (action) {  
                    case MotionEvent.ACTION_DOWN:  
                        downX = event.getRawX();
                        
                        downTime = System.currentTimeMillis();
                        if(listWidth == null) {
                            listWidth = new BigDecimal(mDrawerMenuList.getWidth());
                        }
                        break;  
                    case MotionEvent.ACTION_UP:  
                        if(isDragging) {
                            isDragging = false;
                            BigDecimal currX = new BigDecimal(event.getRawX());
                            if(startX.subtract(currX).floatValue() < (mDrawerMenuList.getWidth() / 2f)){
                                openDrawerMenu();
                            } else {
                                closeDrawerMenu();
                            }
                            // Even when the half-width test reopened the drawer, a leftward move
                            // of more than 50 px from ACTION_DOWN that ends within 300 ms of it
                            // closes the drawer.
                            if (downX - event.getRawX() > 50 && (System.currentTimeMillis() - downTime) < 300) {
                                closeDrawerMenu();
                            }
                            // Reset drag and press state; returning true keeps the list from
                            // treating this release as a row click.
                            startX = null;
                            mPressedView = null;
                            mPressedMotionEvent = null;
                        } else {
                            // Not a drag: the list handles the release itself, so a plain tap
                            // reaches onItemClick.
                            return false;
                        }
                        return ret;
                    case MotionEvent.ACTION_MOVE:  
                        // While the list scrolls vertically, horizontal movement neither starts
                        // nor continues a drag, and the event goes to the list.
                        if(!mIsScrolling) {
                            if(isDragging) {
                                BigDecimal currX = new BigDecimal(event.getRawX());
                                BigDecimal moveX = currX.subtract(startX); 
                                
                                if((moveX.floatValue() < listWidth.negate().floatValue()))
                                {
                                    startX = startX.add(listWidth.add(moveX));
                                    mDrawerMenuList.setX(listWidth.negate().floatValue());
                                    mDrawerMenuBgFrame.setAlpha(0);
                                    mDrawerMenuBtn.setX(0);
                                }
                                else if(moveX.floatValue() > 0){
                                    startX = startX.add(moveX);
                                    mDrawerMenuList.setX(0);
                                    mDrawerMenuBgFrame.setAlpha(1.0f);
                                    mDrawerMenuBtn.setX(btnB.floatValue());
                                }
                                else
                                {
                                    mDrawerMenuList.setX(moveX.floatValue());
                                    mDrawerMenuBgFrame.setAlpha(moveX.add(layoutB.multiply(listWidth)).floatValue()/listWidth.floatValue());
                                    mDrawerMenuBtn.setX(moveX.multiply(btnB).add(btnB.multiply(listWidth)).floatValue()/listWidth.floatValue());            
                                }
                                // Consumed during a drag so the list does not also scroll.
                                return ret;
                            } else {
                                if(Math.abs(downX - event.getRawX()) > PRECISION_MARGIN ) {
                                    isDragging = true;
                                    startX = new BigDecimal(event.getRawX());
                                    // A drag started, so cancel the press on the touched item
                                    if (mPressedView != null) {
                                        // The saved copy, re-tagged as ACTION_CANCEL, is
                                        // dispatched to the row so the row ends the press it began
                                        // at ACTION_DOWN.
                                        mPressedMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
                                        mPressedView.dispatchTouchEvent(mPressedMotionEvent);
                                        mPressedView = null;
                                        mPressedMotionEvent = null;

                                    }
                                }
                            }
                        }    
                        break;  
                }  
                
                return false;  
            } 
         });
        
        // Tracks vertical scrolling for the list's drag listener; SCROLL_STATE_FLING leaves the
        // flag unchanged, so it stays true from a touch scroll until the list settles to idle.
        mDrawerMenuList.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mIsScrolling = true;
                } else if(scrollState == SCROLL_STATE_IDLE) {
                    mIsScrolling = false;
                }
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        
        
        // Attached only to the button's close animation in closeDrawerMenu, so it runs after each
        // slide-out: it hides the whole drawer, restores the action bar and the more button, and
        // only then runs the chosen item.
        mCloseAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {            
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {                
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayout.setVisibility(View.GONE);
                mActionBar.setClickable(true);
                if(mMoreBtn != null) {
                    mMoreBtn.setVisibility(View.VISIBLE);
                }
                runSelectedMenuItem();
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
       
        // Showing the layout from GONE triggers a layout pass, and this listener then plays the
        // slide-in from the closed positions; it also runs on other layout passes of this view.
        mLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mDrawerMenuBgFrame.animate().alpha(1.0f).setDuration(
                        getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
                mDrawerMenuList.animate().translationX(0f).setDuration(
                        getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
                // setListener(null) drops the mCloseAnimatorListener left on the button's animator
                // by the last close; without it, the end of this open animation would hide the
                // drawer and run the selected item.
                mDrawerMenuBtn.animate().translationX(CommonUtil.dipToPixels(mContext, -5)).setDuration(
                        getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(null).start();
            }
        });
    }
    /**
     * Maps the two commute item types to their string constants for getSelectedItem; any other
     * type leaves mItem as it was.
     */
    public void setSelectedItem() {
        if( mSelectedMenuItemType == ITEM_TYPE_OFFICE_TO_HOME) {
            mItem = OFFICE_TO_HOME;
        }else if( mSelectedMenuItemType == ITEM_TYPE_HOME_TO_OFFICE) {
            mItem = HOME_TO_OFFICE; 
        }
    }
    public String getSelectedItem() {
        return mItem;
    }
    /**
     * Re-binds the rows through notifyDataSetChanged so getView recomputes which rows are enabled;
     * setStopped does the same with the flag cleared.
     */
    public void setDriving(){
        mIsDriving = true;
        ((DrawerMenuAdapter) mDrawerMenuList.getAdapter()).notifyDataSetChanged();
    }
    public void setStopped(){
        mIsDriving = false;
        ((DrawerMenuAdapter) mDrawerMenuList.getAdapter()).notifyDataSetChanged();
    }
    private Animator.AnimatorListener mCloseAnimatorListener;
    /**
     * Opening from closed shows the layout, and the slide-in comes from the layout-change
     * listener, or runs directly while the layout is still visible from a close. The current
     * flow is stopped first.
     */
    public void openDrawerMenu() {
        // Already open, for example after a drag released short of half the width: animate the
        // three views back to their open positions.
        if(mIsDrawerMenuOpen) {
            mDrawerMenuBgFrame.animate().alpha(1.0f).setDuration(
                    getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
            mDrawerMenuList.animate().translationX(0f).setDuration(
                    getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
            mDrawerMenuBtn.animate().translationX(CommonUtil.dipToPixels(mContext, -5)).setDuration(
                    getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(null).start();
        } else {
            // Stop the current flow before opening the menu
            IntegratedFlowManager.stopDmFlow();
            mIsDrawerMenuOpen = true;
            if(mLayout.getVisibility() == View.VISIBLE) {
                // Still visible while sliding out, so no layout pass follows: slide back in here.
                mDrawerMenuBtn.animate().setListener(null);
                // mIsDrawerMenuOpen is already true, so this call takes the branch above and
                // animates back to open from wherever the close had reached.
                openDrawerMenu();
            }
            // From GONE this causes a layout pass, and the layout-change listener plays the
            // slide-in.
            mLayout.setVisibility(View.VISIBLE);
            // While the drawer is open, the action bar takes no clicks and the more button is
            // hidden; the close listener restores both.
            mActionBar.setClickable(false);
            if(mMoreBtn != null) {
                mMoreBtn.setVisibility(View.GONE);
            }
        }
    }
    
    public void closeDrawerMenu() {
        // The flag clears at once while the views are still animating, so a toggle during the
        // slide-out reopens the drawer through openDrawerMenu's visible branch.
        mIsDrawerMenuOpen = false;
        
        mDrawerMenuBgFrame.animate().alpha(0.0f).setDuration(
                getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
        // The list slides left by its full width; when the button's animation ends, its close
        // listener does the rest.
        mDrawerMenuList.animate().translationX(-mDrawerMenuList.getWidth()).setDuration(
                getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
        mDrawerMenuBtn.animate().translationX(0f).setDuration(
                getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(
                        mCloseAnimatorListener).start();
    }
    
    /**
     * Only ITEM_TYPE_HOME does anything. It starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and
     * FLAG_ACTIVITY_NEW_TASK, unless the owner set in setActionBar is already HomeActivity,
     * compared case-insensitively on the simple name.
     */
    private void runSelectedMenuItem() {
        switch(mSelectedMenuItemType) {
        case ITEM_TYPE_HOME:
            if(!mOwnerClassName.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            
            break;  
            
        default:
            break;
        }
        
        // Reset so that a later close, such as a tap on the background, does not run the same item
        // again.
        mSelectedMenuItemType = -1;
    }

    /**
     * Only the first call, from init(), registers the location listener, requests recommended
     * locations, and sets an adapter built for the current menu type. Later calls only refresh
     * the drawable state.
     */
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if(mDrawerMenuList.getAdapter() != null) {
            return;
        }
        int type = 0;
        
        // The response arrives through mLocationListener; until then, mNoHome and mNoOffice keep
        // their earlier values.
        DLServiceManager.getInstance().addLocationReqListener(mLocationListener);
        driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        driveLinkServiceInterface.requestRecommendedLocationList(mContext, MAX_RECOMMENDATIONS);
        // An OBD device counts as set when its stored name is non-empty. OBD and the JALTEREN check
        // together pick one of the four menu types.
        mNoOBD = BaseSharedPreferences.getInstance(mContext).getValue("PREF_SETTINGS_OBD_DEVICE_NAME", "").length() <= 0;
        mNoJalteren= !CommonUtil.isUScsc();
        // Example: an empty stored name with isUScsc() true gives DRAWER_MENU_TYPE_JALTEREN; a
        // non-empty name with it false gives DRAWER_MENU_TYPE_OBD.
        if(mNoOBD) {
            if(mNoJalteren) {
                type = DRAWER_MENU_TYPE_NORMAL;
            } else {
                type = DRAWER_MENU_TYPE_JALTEREN;
            }
        } else {
            if(mNoJalteren) {
                type = DRAWER_MENU_TYPE_OBD;
            } else {
                type = DRAWER_MENU_TYPE_JALTEREN_OBD;
            }
        }
        
        mDrawerMenuList.setAdapter(new DrawerMenuAdapter(mContext, type));
    }
        
    /**
     * Maps list positions to item types by fixed position for each menu type, so each string array
     * must list its entries in the order getView expects. Enabled state is recorded per position
     * as rows are bound and returned through isEnabled.
     */
    public class DrawerMenuAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        /**
         * Reallocated as all false by updateList and filled by getView, so a position reports
         * disabled until its row is first bound, and afterwards reflects its last bind.
         */
        private boolean[] mMenuItemEnableStateArray;
        private String[] mMenuNameArray;
        private int mCurrentMenuType;
        
        /**
         * Lookup from item type to drawable for menu entries; subtitles take no icon.
         */
        private int[][] mMenuIconArray = {
                {ITEM_TYPE_HOME, R.drawable.drawer_list_icon_home}, 
                {ITEM_TYPE_OFFICE_TO_HOME, R.drawable.drawer_menu_tohome},
                {ITEM_TYPE_HOME_TO_OFFICE, R.drawable.drawer_menu_tooffice},
                {ITEM_TYPE_FIND_MY_CAR, R.drawable.drawer_menu_parked},
                {ITEM_TYPE_DRIVE_BEHAVIOR, R.drawable.drawer_menu_behavior},
                {ITEM_TYPE_DIAGNOSTIC, R.drawable.drawer_menu_diagnostic},
                {ITEM_TYPE_CONSUMABLES, R.drawable.drawer_menu_consumable},
        };
        
        public DrawerMenuAdapter(Context context, int type) {
            mLayoutInflater = LayoutInflater.from(context);
            updateList(type);
        }
        
        /**
         * Replaces the names and resets the enable array; callers then need notifyDataSetChanged,
         * as updateMenuList does. A type outside the four constants changes mCurrentMenuType but
         * keeps the old arrays.
         */
        public void updateList(int type){
            mCurrentMenuType = type;
            switch(mCurrentMenuType) {
                case DRAWER_MENU_TYPE_NORMAL:
                    mMenuNameArray = mContext.getResources().getStringArray(R.array.drawer_menu_items);
                    mMenuItemEnableStateArray = new boolean[mMenuNameArray.length];
                    break;
                case DRAWER_MENU_TYPE_OBD:
                    mMenuNameArray = mContext.getResources().getStringArray(R.array.drawer_menu_items_with_obd);
                    mMenuItemEnableStateArray = new boolean[mMenuNameArray.length];
                    break;
                case DRAWER_MENU_TYPE_JALTEREN:
                    mMenuNameArray = mContext.getResources().getStringArray(R.array.drawer_menu_items_with_jalteren);
                    mMenuItemEnableStateArray = new boolean[mMenuNameArray.length];
                    break;
                case DRAWER_MENU_TYPE_JALTEREN_OBD:
                    mMenuNameArray = mContext.getResources().getStringArray(R.array.drawer_menu_items_with_jalteren_obd);
                    mMenuItemEnableStateArray = new boolean[mMenuNameArray.length];
                    break;
            }
        }
        @Override
        public int getCount() {
            return mMenuNameArray.length;
        }

        @Override
        public Object getItem(int position) {
            return mMenuNameArray[position];
        }

        @Override
        public long getItemId(int position) {
            // Always 0; clicks are told apart by the view id that getView sets, not by this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions not listed for the current menu type keep ITEM_TYPE_UNKNOWN, and isEnable
            // starts true; only the cases below disable a row.
            int menuItemType = ITEM_TYPE_UNKNOWN;
            boolean isEnable = true;
            switch(mCurrentMenuType) {
                case DRAWER_MENU_TYPE_NORMAL:
                    // In the normal menu, only find my car is disabled, and only while driving.
                    switch(position) {
                        case 0://home
                            menuItemType = ITEM_TYPE_HOME;
                            break;
                        case 1://find my car
                            menuItemType = ITEM_TYPE_FIND_MY_CAR;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                    }
                    break;
                case DRAWER_MENU_TYPE_JALTEREN:
                    switch(position) {
                        case 0://home
                            menuItemType = ITEM_TYPE_HOME;
                            break;
                        case 1://SUBTITLE
                            menuItemType = ITEM_TYPE_COMMUTE_FORECASTS;
                            // The commute subtitle dims only when driving with neither home nor
                            // office known; each commute row dims when driving and its own
                            // destination is unknown. Example: driving with home known and office
                            // unknown disables only the to-office row.
                            if(mIsDriving && mNoHome && mNoOffice) {
                                isEnable = false;
                            }
                            break;
                        case 2://to home
                            menuItemType = ITEM_TYPE_OFFICE_TO_HOME;
                            if(mIsDriving && mNoHome) {
                                isEnable = false;
                            }
                            break;
                        case 3://to office
                            menuItemType = ITEM_TYPE_HOME_TO_OFFICE;
                            if(mIsDriving && mNoOffice) {
                                isEnable = false;
                            }
                            break;
                    }
                    break;
                case DRAWER_MENU_TYPE_OBD:
                    switch(position) {
                        case 0://home
                            menuItemType = ITEM_TYPE_HOME;
                            break;
                        case 1://drive behavior
                            menuItemType = ITEM_TYPE_DRIVE_BEHAVIOR;
                            // In the OBD menu, all three management entries are disabled while
                            // driving.
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                        case 2://diagnostic
                            menuItemType = ITEM_TYPE_DIAGNOSTIC;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                        case 3://consumables
                            menuItemType = ITEM_TYPE_CONSUMABLES;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                    }
                    break;
                case DRAWER_MENU_TYPE_JALTEREN_OBD:
                    switch(position) {
                        case 0://home
                            menuItemType = ITEM_TYPE_HOME;
                            break;
                        case 1://subtitle
                            menuItemType = ITEM_TYPE_COMMUTE_FORECASTS;
                            if(mIsDriving && mNoHome && mNoOffice) {
                                isEnable = false;
                            }
                            break;
                        case 2://to home
                            menuItemType = ITEM_TYPE_OFFICE_TO_HOME;
                            if(mIsDriving && mNoHome) {
                                isEnable = false;
                            }
                            break;
                        case 3://to office
                            menuItemType = ITEM_TYPE_HOME_TO_OFFICE;
                            if(mIsDriving && mNoOffice) {
                                isEnable = false;
                            }
                            break;
                        case 4://subtitle
                            // The management subtitle and its three entries all dim while driving.
                            menuItemType = ITEM_TYPE_MANAGEMENT;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                        case 5://drive behavior
                            menuItemType = ITEM_TYPE_DRIVE_BEHAVIOR;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                        case 6://diagnostic
                            menuItemType = ITEM_TYPE_DIAGNOSTIC;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                        case 7://consumables
                            menuItemType = ITEM_TYPE_CONSUMABLES;
                            if(mIsDriving) {
                                isEnable = false;
                            }
                            break;
                    }
                    break;
            }
            
            // Subtitles use the title layout and are always reported disabled through isEnabled;
            // isEnable only changes how the title looks.
            if((menuItemType & ITEM_TYPE_SUB_TITLE) == ITEM_TYPE_SUB_TITLE) {
                // BaseAdapter reports a single view type, so a recycled view may be of the other
                // kind; its id, set from the item type at the end of its last bind, shows which
                // layout it has.
                if(convertView == null || ((convertView.getId() & ITEM_TYPE_SUB_TITLE) != ITEM_TYPE_SUB_TITLE)) {
                    convertView = mLayoutInflater.inflate(R.layout.drawer_menu_list_title, null);
                }
                
                TextView subTitle = (TextView) convertView.findViewById(R.id.drawer_menu_list_title_name);
                subTitle.setText(mMenuNameArray[position]);
                subTitle.setEnabled(isEnable);
                convertView.setEnabled(isEnable);
                mMenuItemEnableStateArray[position] = false;
            } else {
                // A recycled subtitle view is replaced by a fresh item view; recycled item views
                // keep the touch listener set here.
                if(convertView == null || ((convertView.getId() & ITEM_TYPE_SUB_TITLE) == ITEM_TYPE_SUB_TITLE)) {
                    convertView = mLayoutInflater.inflate(R.layout.drawer_menu_list_item, null);
                    // remember the pressed item so a drag can cancel its press
                    convertView.setOnTouchListener(new OnTouchListener() {
                        
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                                // Recorded for the list's drag listener, which cancels this press
                                // when a drag starts; returning false leaves normal handling to
                                // the row and the list.
                                mPressedView = v;
                                mPressedMotionEvent = MotionEvent.obtain(event);
                            }
                            return false;
                        }
                    });

                }
                ImageView icon = (ImageView) convertView.findViewById(R.id.drawer_menu_list_item_icon);
                // findMenuIconId gives 0 for a type missing from mMenuIconArray.
                icon.setImageResource(findMenuIconId(menuItemType));
                TextView menuText = (TextView) convertView.findViewById(R.id.drawer_menu_list_item_name);
                menuText.setText(mMenuNameArray[position]);
                icon.setEnabled(isEnable);
                menuText.setEnabled(isEnable);
                // Unlike a subtitle's, an entry's isEnable value also decides whether the list
                // lets it be clicked.
                mMenuItemEnableStateArray[position] = isEnable;
            }
            
            // The view id carries the item type to onItemClick and to the recycling checks above.
            convertView.setId(menuItemType);

            return convertView;
        }
        
        @Override
        public boolean isEnabled(int position) {
            return mMenuItemEnableStateArray[position];
        }

        /**
         * Linear search of mMenuIconArray for the first row with a matching type; returns 0 when
         * none matches.
         */
        private int findMenuIconId(int menuItemType) {
            int iconId = 0;
            for(int i=0; i<mMenuIconArray.length; i++){
                if(mMenuIconArray[i][0] == menuItemType){
                    iconId = mMenuIconArray[i][1];
                    break;
                }
            }
            return iconId;
        }
    }

    /**
     * Re-runs the menu-type choice and a new recommendations request, then replaces the existing
     * adapter's content in place. It relies on the adapter that refreshDrawableState set during
     * construction.
     */
    public void updateMenuList() {        
        DLServiceManager.getInstance().addLocationReqListener(mLocationListener);
        driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        driveLinkServiceInterface.requestRecommendedLocationList(mContext, MAX_RECOMMENDATIONS);
        
        int type = 0;
        mNoOBD = BaseSharedPreferences.getInstance(mContext).getValue("PREF_SETTINGS_OBD_DEVICE_NAME", "").length() <= 0;
        mNoJalteren= !CommonUtil.isUScsc();
        if(mNoOBD) {
            if(mNoJalteren) {
                type = DRAWER_MENU_TYPE_NORMAL;
            } else {
                type = DRAWER_MENU_TYPE_JALTEREN;
            }
        } else {
            if(mNoJalteren) {
                type = DRAWER_MENU_TYPE_OBD;
            } else {
                type = DRAWER_MENU_TYPE_JALTEREN_OBD;
            }
        }
        
        ((DrawerMenuAdapter) mDrawerMenuList.getAdapter()).updateList(type);
        ((DrawerMenuAdapter) mDrawerMenuList.getAdapter()).notifyDataSetChanged();
    }
}
