/*
 * Turns widget requests from the core dialog manager into plain text lines on a UiUpdater.
 * showWidget logs the key and current field id. For each handled key, it then casts the payload to
 * the type that key carries and writes one or more lines. The decorator and action listener are
 * not used, and keys without a case produce only the log line. The last readback message is kept
 * in the static msg field, which all instances share, and setEavesdropper does nothing.
 */
package com.ixnotec.sample.coreaccess;

import android.content.Context;
import android.util.Log;

import com.ixnotec.sample.UiUpdater;
import com.ixnotec.sample.music.MusicDetails;
import com.ixnotec.sample.news.NewsItem;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.WidgetDecorator;
import com.belviren.core.internal.dialogmanager.WidgetFactory;
import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionEavesdropper;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.localsearch.LocalSearchAdaptor;
import com.belviren.core.internal.localsearch.LocalSearchListing;
import com.belviren.core.internal.util.OpenAppUtil;
import com.belviren.midas.naver.NaverAdaptor;
import com.belviren.midas.naver.NaverXMLParser;

import java.util.Hashtable;
import java.util.List;

public class WidgetFactoryImpl implements WidgetFactory {
    private static final String TAG = WidgetFactoryImpl.class.getSimpleName();
    private Context mContext;
    private UiUpdater mUiUpdater;
    /**
     * Set only by the MessageReadback and MessageReadbackBodyHidden cases; ComposeMessage uses a
     * local variable and leaves this unchanged.
     */
    public static MessageType msg;

    public WidgetFactoryImpl(Context context, UiUpdater uiUpdater) {
        mContext = context;
        mUiUpdater = uiUpdater;
    }

    @Override
    public <T> void showWidget(WidgetUtil.WidgetKey key, WidgetDecorator decor, T object, WidgetActionListener listener) {
        String m = "should show widget for key=" + key + ", fieldId=" + CoreManager.dialogFlow().getFieldID().toString();
        Log.d(TAG, m);

        switch (key) {
            case OpenApp:
                // Writes a placeholder line, then one line per app name, each followed by a space.
                mUiUpdater.displayWidgetContent("[OPEN APP DISAMB WIDGET GOES HERE]");
                List<OpenAppUtil.AppInfo> appInfos = (List<OpenAppUtil.AppInfo>) object;
                for (int i = 0; i < appInfos.size(); i++) {
                    OpenAppUtil.AppInfo appInfo = appInfos.get(i);
                    mUiUpdater.displayWidgetContent(appInfo.getAppName() + " ");
                }
                break;
            case MultipleMessageShowWidget:
                mUiUpdater.displayWidgetContent("[MULTIPLE MSG WIDGET GOES HERE]");
                break;
            case MultipleMessageReadoutWidget:
                mUiUpdater.displayWidgetContent("[MULTIPLE MSG WIDGET GOES HERE]");
                break;
            case MessageReadback:
                msg = (MessageType) object;
                mUiUpdater.displayWidgetContent("Contact: " + msg.getContactName() + "; Address: " + msg.getAddress() + "; Content: " + msg.getMessage());
                break;
            case MessageReadbackBodyHidden:
                msg = (MessageType) object;
                // Same as MessageReadback but without the message content.
                mUiUpdater.displayWidgetContent("Contact: " + msg.getContactName() + "; Address: " + msg.getAddress());
                break;
            case ComposeMessage:
                MessageType messageType = (MessageType) object;
                mUiUpdater.displayWidgetContent("Contact: " + messageType.getContactName() + "; Address: " + messageType.getAddress() + "; Content: " + messageType.getMessage());
                break;
            case ShowWCISWidget:
                mUiUpdater.displayWidgetContent("Help goes here");
                break;
            case PlayMusic:
                List<MusicDetails> musicList = (List<MusicDetails>) object;

                // A null or empty list shows nothing at all, not even a placeholder line.
                if (musicList != null && musicList.size() >= 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        MusicDetails musicDetails = musicList.get(i);
                        mUiUpdater.displayWidgetContent("artist:" + musicDetails.getArtist() + ", title:" + musicDetails.getTitle());
                    }
                }
                break;
            case Memo:
                mUiUpdater.displayWidgetContent("[MEMO WIDGET GOES HERE]");
                break;
            case ShowChatbotWidget:
                NewsItem newsItem = (NewsItem) object;
                mUiUpdater.displayWidgetContent(newsItem.getText());
                break;
            case ShowLocalSearchWidget:
                LocalSearchAdaptor adaptor = (LocalSearchAdaptor) object;
                // A NaverAdaptor is read through its parsed XML item list, showing each
                // Hashtable's toString. Any other adaptor is walked by position, with each item
                // cast to LocalSearchListing and shown by name.
                if(adaptor instanceof NaverAdaptor) {
                    NaverAdaptor naverAdaptor = (NaverAdaptor)adaptor;
                    NaverXMLParser naverXml = naverAdaptor.getNaverXML();
                    List<Hashtable<String, String>> itemList = naverXml.itemList;
                    for (Hashtable<String, String> item : itemList) {
                        mUiUpdater.displayWidgetContent(item.toString());
                    }
                } else {
                    for (int i = 0; i< adaptor.getCount(); i++) {
                        LocalSearchListing listing = (LocalSearchListing) adaptor.getItem(i);
                        mUiUpdater.displayWidgetContent(listing.getName());
                    }
                }
                break;
        }
    }

    @Override
    public void setEavesdropper(WidgetActionEavesdropper eavesdropper) {
        // no op
    }

}
