/*
 * Turns a list of help rows into list-view rows. Each row shows an icon, a module title and its
 * first voice command, and when the row is expanded it also shows the remaining commands one per
 * line. getView reads its row straight from the same list that is passed to ArrayAdapter, so
 * getItem and getCount see the same data. The expanded flag is read from the row item on every
 * getView call, so a change to it shows only when the list view redraws that row.
 */
package com.sec.android.automotive.drivelink.help.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.help.HelpVoiceRowItem;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class HelpVoiceCmdAdapter extends ArrayAdapter<HelpVoiceRowItem> {

    private final Context context;
    /**
     * Same list instance that is passed to ArrayAdapter in the constructor; getView indexes into
     * it directly.
     */
    private List<HelpVoiceRowItem> mRowItemList;
    private ViewHolder holder;
    private Typeface mFont;
    private OnListRowItemClick listener;

    private static class ViewHolder {
        private TextView mModuleTitle;
        private TextView mHelpCmd1;
        private ImageView mResID;
        private ImageView arrowBtn;
        private LinearLayout setCmdsLayout;
        private TextView mCmds;
    }

    public HelpVoiceCmdAdapter(Context pContext, List<HelpVoiceRowItem> listHelpVoiceCmd) {
        super(pContext, R.layout.help_list_item_voice_command, listHelpVoiceCmd);
        this.context = pContext;
        this.mRowItemList = listHelpVoiceCmd;
    }

    public void setOnListRowItemClickListener(OnListRowItemClick onListRowItemClick) {
        Log.i("[SettingsHelpVoiceCmdAdapter]", "setOnListRowItemClickListener");
        this.listener = onListRowItemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("[SettingsHelpVoiceCmdAdapter]", "getView(), position:" + position);


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mHelpvoiceCmdsView = null;


        // Compares the row's module name with the driving-mode header string, ignoring case. The
        // matching row gets the expanded layout and every other row gets the plain one. The header
        // string is read through the application context.
        if (mRowItemList.get(position).getmModuleName().equalsIgnoreCase(DLApplication.getInstance().getApplicationContext().getString(R.string.help_driving_mode_header))) {
            mHelpvoiceCmdsView = mInflater.inflate(R.layout.help_list_item_voice_command_expanded, parent, false);

        } else {
            mHelpvoiceCmdsView = mInflater.inflate(R.layout.help_list_item_voice_command, parent, false);
        }

        // A new holder is built and tagged onto each inflated view, and this field keeps only the
        // most recent one.
        holder = new ViewHolder();
        mFont = DLFonts.getFont(context);


        holder.mResID = (ImageView) mHelpvoiceCmdsView.findViewById(R.id.mresID);

        holder.mModuleTitle = (TextView) mHelpvoiceCmdsView.findViewById(R.id.module_name);


        holder.mHelpCmd1 = (TextView) mHelpvoiceCmdsView.findViewById(R.id.help_cmd_1);


        holder.arrowBtn = (ImageView) mHelpvoiceCmdsView.findViewById(R.id.arrow_btn_p);
        holder.setCmdsLayout = (LinearLayout) mHelpvoiceCmdsView.findViewById(R.id.mSubVoiceCmds);
        holder.mCmds = (TextView) mHelpvoiceCmdsView.findViewById(R.id.help_cmds);

        holder.mModuleTitle.setTypeface(mFont);
        holder.mHelpCmd1.setTypeface(mFont);
        holder.mCmds.setTypeface(mFont);

        mHelpvoiceCmdsView.setTag(holder);

        HelpVoiceRowItem mHelpVoiceRowItem = mRowItemList.get(position);


        // getmIconResID must be a valid drawable resource id, or getDrawable throws.
        holder.mResID.setImageDrawable(getContext().getDrawable(mHelpVoiceRowItem.getmIconResID()));


        holder.mModuleTitle.setText(mHelpVoiceRowItem.getmModuleName());

        // Precondition: the array holds at least one entry, because cmdList[0] is read below.
        String cmdList[] = mHelpVoiceRowItem.getmCmdList();

        // The first command is always shown; the rest are listed one per line when expanded
        StringBuilder cmdStringBuild = new StringBuilder();

        // Joins entries 1 to n-1 with newlines and no trailing break. For {"Call", "Text",
        // "Navigate"} this gives "Text\nNavigate"; a one-entry array leaves the text empty.
        for (int i = 1; i < cmdList.length; i++) {
            if (i == cmdList.length - 1) {


                cmdStringBuild.append(cmdList[i]);
            } else {

                cmdStringBuild.append(cmdList[i]);
                cmdStringBuild.append('\n');
            }
        }


        holder.mHelpCmd1.setText(cmdList[0]);

        Drawable icon = holder.arrowBtn.getBackground();
        Drawable newIcon = tintDrawable(icon, ColorStateList.valueOf(context.getColor(R.color.color_407eb6)));

        holder.arrowBtn.setBackground(newIcon);

        // Expanded rows get list_arrow_off_black tinted with color_407eb6 and show the command
        // block. Collapsed rows get list_arrow_on_black and set the block to GONE, so it takes no
        // space.
        if (mHelpVoiceRowItem.isExpanded()) {

            holder.arrowBtn.setBackground(getContext().getDrawable(R.drawable.list_arrow_off_black));
            holder.arrowBtn.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_407eb6)));
            holder.setCmdsLayout.setVisibility(View.VISIBLE);
            holder.mCmds.setText(cmdStringBuild);

        } else {


            holder.arrowBtn.setBackground(getContext().getDrawable(R.drawable.list_arrow_on_black));
            holder.setCmdsLayout.setVisibility(View.GONE);
        }

        return mHelpvoiceCmdsView;
    }


    /**
     * The tint is set on the wrapped drawable, so the caller must use the returned object for the
     * tint to show.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, tint);
        return wrappedDrawable;
    }

    @Override
    public HelpVoiceRowItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    /**
     * A null list reports zero rows instead of throwing.
     */
    @Override
    public int getCount() {
        return mRowItemList == null ? 0 : mRowItemList.size();
    }


}
