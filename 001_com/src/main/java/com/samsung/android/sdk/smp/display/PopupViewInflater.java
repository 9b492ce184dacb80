package com.samsung.android.sdk.smp.display;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.sdk.smp.R;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;

import java.util.ArrayList;

/**
 * Fills a popup layout from the marketing data: the "body" text, the "popupmain" image, the "web"
 * page and the buttons. Button 1 ("button1" text) opens the message's links, button 2
 * ("button2" text) and the close button dismiss it.
 */
public class PopupViewInflater {
    private static final String TAG = PopupViewInflater.class.getSimpleName();

    public interface BackgroundBlurHandler {
        void bgOn();

        void bgOff();
    }

    public interface OnClickButtonListener {
        void onClickButton(ArrayList<Bundle> links);

        void onClickCloseButton();
    }

    public interface OnResultHandler {
        void displaySuccess(Bundle bundle);

        void displayFail(FeedbackEvent eventType, String failReason);

        void displayFailButRetry();
    }

    private final int mTemplateType;
    private final String mMid;
    private final WindowManager mWindowManager;
    private final BackgroundBlurHandler mBlurHandler;
    private final OnClickButtonListener mClickListener;
    private final OnResultHandler mResultHandler;

    public PopupViewInflater(int templateType, String mid, WindowManager windowManager,
                             BackgroundBlurHandler blurHandler, OnClickButtonListener clickListener,
                             OnResultHandler resultHandler) {
        mTemplateType = templateType;
        mMid = mid;
        mWindowManager = windowManager;
        mBlurHandler = blurHandler;
        mClickListener = clickListener;
        mResultHandler = resultHandler;
    }

    public void inflateView(View root, Bundle data) throws InternalException.NotSupportedTypeException,
            InternalException.InvalidArgumentException, InternalException.ImageDecodingException {
        if (root == null || data == null) {
            throw new InternalException.InvalidArgumentException("no popup view or data");
        }
        String body = data.getString("body");
        switch (mTemplateType) {
            case 1:
                setBody(root, body);
                break;
            case 2:
                setImage(root, data.getString("popupmain"));
                break;
            case 3:
                setImage(root, data.getString("popupmain"));
                setBody(root, body);
                break;
            case 4:
                String url = data.getString("web");
                if (TextUtils.isEmpty(url)) {
                    throw new InternalException.InvalidArgumentException("no web page");
                }
                ((WebView) root.findViewById(R.id.ppmt_pop_webview)).loadUrl(url);
                break;
            default:
                throw new InternalException.NotSupportedTypeException("popup template " + mTemplateType);
        }

        final ArrayList<Bundle> links = DisplayManager.getLinkList(data, "link");
        setButton(root, R.id.ppmt_pop_button1, R.id.ppmt_pop_button1_text, data.getString("button1"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBlurHandler.bgOff();
                        mClickListener.onClickButton(links);
                    }
                });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBlurHandler.bgOff();
                mClickListener.onClickCloseButton();
            }
        };
        setButton(root, R.id.ppmt_pop_button2, R.id.ppmt_pop_button2_text, data.getString("button2"), close);
        root.findViewById(R.id.ppmt_pop_close_btn).setOnClickListener(close);

        mBlurHandler.bgOn();
        String[] linkUris = new String[links.size()];
        for (int i = 0; i < links.size(); i++) {
            linkUris[i] = links.get(i).getString("url", links.get(i).getString("pkg"));
        }
        Bundle result = new Bundle();
        result.putCharSequence("body_text", body);
        result.putStringArray("link_uris", linkUris);
        SmpLog.d(TAG, mMid, "popup shown, template " + mTemplateType);
        mResultHandler.displaySuccess(result);
    }

    /**
     * The layout is fixed by the template; nothing to lay out again.
     */
    public void onConfigurationChnaged() {
        SmpLog.d(TAG, mMid, "configuration changed");
    }

    private void setBody(View root, String body) throws InternalException.InvalidArgumentException {
        if (TextUtils.isEmpty(body)) {
            throw new InternalException.InvalidArgumentException("no popup body");
        }
        ((TextView) root.findViewById(R.id.ppmt_pop_body_message)).setText(body);
    }

    private void setImage(View root, String imageUri) throws InternalException.ImageDecodingException {
        ((ImageView) root.findViewById(R.id.ppmt_pop_main_image)).setImageBitmap(DisplayManager.decodeFile(imageUri));
    }

    private void setButton(View root, int buttonId, int textId, String text, View.OnClickListener listener) {
        View button = root.findViewById(buttonId);
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        ((TextView) root.findViewById(textId)).setText(text);
        button.setOnClickListener(listener);
    }
}
