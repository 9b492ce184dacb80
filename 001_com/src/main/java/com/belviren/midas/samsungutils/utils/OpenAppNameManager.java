/*
 * Turns an app name that was spoken or typed into one canonical name per app, for OpenAppUtil's
 * open-app lookup. normalizeOpenAppName passes the string to getResultAppName. That method tests
 * the string against fixed alias sets in order and returns the canonical name of the first set
 * that contains it. A string that matches no set comes back unchanged. One shared instance comes
 * from getInstance, and a static Handler set through registerHandler is messaged in one branch, so
 * it has to be registered before that branch can run.
 */
package com.belviren.midas.samsungutils.utils;

import android.content.Context;
import android.os.Handler;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.OpenAppUtil;
import com.belviren.midas.associatedapp.settings.SettingsUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The alias sets below are instance fields, so they are built once, when getInstance constructs
 * the single instance.
 */
public final class OpenAppNameManager implements OpenAppUtil.IOpenAppNameManager {
    private final Logger log = Logger.getLogger(OpenAppNameManager.class);
    private final Context context;
    /**
     * Created lazily by getInstance without any locking, so the null check and the assignment are
     * not atomic when several threads call it.
     */
    private static OpenAppNameManager instance = null;
    /**
     * Static, so registerHandler works whether or not the instance exists yet. getResultAppName
     * uses it only in its settings-dependent branch.
     */
    private static Handler mHandler = null;
    private OpenAppNameManager(Context context) {
        this.context = context;
    }
    /**
     * Only the first call stores its ctx. Every later call ignores its argument and returns that
     * same object.
     */
    public static OpenAppNameManager getInstance(Context ctx) {
        if (instance == null)
            instance = new OpenAppNameManager(ctx);
        return instance;
    }
    /**
     * Overwrites any earlier handler, so only the last one registered receives the delayed
     * message.
     */
    public static void registerHandler(Handler mHandler) {
        OpenAppNameManager.mHandler = mHandler;
    }
    /**
     * Returns the canonical name, or searchStr itself when nothing matches, and logs the result at
     * debug level.
     */
    public String normalizeOpenAppName(String searchStr) {
        String resultStr = getResultAppName(searchStr);
        log.debug("resultStr:" + resultStr);
        return resultStr;
    }
    /**
     * Each set holds the aliases of one app. Lookup is an exact HashSet.contains, so spacing and
     * letter case must match an entry character for character. Repeated spellings, as in
     * v3MobileList, collapse into one entry.
     */
    HashSet<String> ollehNaviList = new HashSet<String>(Arrays.asList("ollehnavi", "올레navi", "올레내비", "올레네비"));
    HashSet<String> facebookList = new HashSet<String>(Arrays.asList("facebook", "페이스북", "패이스북", "패북", "페북"));
    HashSet<String> v3MobileList = new HashSet<String>(Arrays.asList("v3 mobile", "v3 모바일", "v3 모바일", "v3모바일", "v3mobile", "v3 mobile"));
    HashSet<String> hangOutList = new HashSet<String>(Arrays.asList("행아웃", "hang out", "hang outs", "hangout", "hangouts"));
    HashSet<String> smartTouchList = new HashSet<String>(Arrays.asList("smarttouch", "smart touch", "스마트터치"));
    HashSet<String> smartWalletList = new HashSet<String>(Arrays.asList("스마트월렛", "smart wallet", "smartwallet"));
    HashSet<String> mocaList = new HashSet<String>(Arrays.asList("moca", "모카"));
    HashSet<String> zooMoneyList = new HashSet<String>(Arrays.asList("zoomoney", "주머니"));
    HashSet<String> uwaList = new HashSet<String>(Arrays.asList("uwa","우와","유화"));
    HashSet<String> nDriveList = new HashSet<String>(Arrays.asList("n드라이브","앤드라이브","엔드라이브","n 드라이브","앤 드라이브","엔 드라이브"));
    HashSet<String> seoulBusList = new HashSet<String>(Arrays.asList("seoulbus", "서울 버스", "서울버스"));
    HashSet<String> flashLightList = new HashSet<String>(Arrays.asList("플래쉬라이트", "Flash light", "플래시라이트"));
    HashSet<String> astroFileList = new HashSet<String>(Arrays.asList("ASTRO 파일관리자", "아스트로 파일 관리자", "아스트로파일관리자"));
    HashSet<String> betweenList = new HashSet<String>(Arrays.asList("between", "비트윈"));
    HashSet<String> bandList = new HashSet<String>(Arrays.asList("BAND", "밴드"));
    HashSet<String> instagramList = new HashSet<String>(Arrays.asList("instagram", "인스타그램"));
    HashSet<String> oneKmList = new HashSet<String>(Arrays.asList("1km", "일 키로미터", "일키로미터"));
    HashSet<String> pocketList = new HashSet<String>(Arrays.asList("pocket", "포켓"));
    HashSet<String> tvingList = new HashSet<String>(Arrays.asList("tving", "티빙"));
    HashSet<String> cgvList = new HashSet<String>(Arrays.asList("cgv", "씨지비"));
    HashSet<String> cjOneCardList = new HashSet<String>(Arrays.asList("cj one card", "cj one 카드", "cj 원카드", "cjone카드", "cj원카드", "씨제이원카드"));
    HashSet<String> grouponList = new HashSet<String>(Arrays.asList("그루폰", "groupon"));
    HashSet<String> BriefingSamsungList = new HashSet<String>(Arrays.asList("\ufeffBriefing Samsung", "브리핑 삼성"));
    HashSet<String> PlayNewsStandList = new HashSet<String>(Arrays.asList("\ufeffPlay 뉴스스탠드", "플레이 뉴스스탠드"));
    HashSet<String> SmartRemoteList = new HashSet<String>(Arrays.asList("Smart Remote", "스마트 리모트"));
    HashSet<String> MessengerList = new HashSet<String>(Arrays.asList("Messenger", "메신저"));
    HashSet<String> VisualVoicemailList = new HashSet<String>(Arrays.asList("Visual Voicemail", "비주얼 voice mail"));
    /**
     * "over" is accepted as an alias here, so an input of "over" comes back as "Uber".
     */
    HashSet<String> UberList = new HashSet<String>(Arrays.asList("Uber", "over"));
    HashSet<String> TMobileMyAccountList = new HashSet<String>(Arrays.asList("T-Mobile My Account", "티모바일 myaccount"));
    HashSet<String> NavigatorList = new HashSet<String>(Arrays.asList("Navigator", "네비게이터"));

    /**
     * Sets are tested from top to bottom and the first hit wins. For example, "페북" reaches
     * facebookList and returns "facebook", and "v3모바일" returns "V3 Mobile". Results can differ in
     * case from the aliases: "BAND" maps to "band".
     */
    private String getResultAppName(String searchStr) {
        String resultStr;
        if (ollehNaviList.contains(searchStr)) {
            resultStr = "ollehnavi";
        } else if (facebookList.contains(searchStr)) {
            resultStr = "facebook";
        } else if (v3MobileList.contains(searchStr)) {
            resultStr = "V3 Mobile";
        } else if (hangOutList.contains(searchStr)) {
            resultStr = "행아웃";
        } else if (smartTouchList.contains(searchStr)) {
            resultStr = "SmartTouch";
        } else if (smartWalletList.contains(searchStr)) {
            resultStr = "스마트월렛";
        } else if (mocaList.contains(searchStr)) {
            resultStr = "Moca";
        } else if (zooMoneyList.contains(searchStr)) {
            resultStr = "ZooMoney";
        } else if (uwaList.contains(searchStr)) {
            resultStr = "Uwa";
        } else if (nDriveList.contains(searchStr)) {
            resultStr = "n드라이브";
        } else if (seoulBusList.contains(searchStr)) {
            resultStr = "seoulbus";
        } else if (flashLightList.contains(searchStr)) {
            resultStr = "플래쉬라이트";
        } else if (astroFileList.contains(searchStr)) {
            resultStr = "astro파일관리자";
        } else if (betweenList.contains(searchStr)) {
            resultStr = "between";
        } else if (bandList.contains(searchStr)) {
            resultStr = "band";
        } else if (instagramList.contains(searchStr)) {
            resultStr = "instagram";
        } else if (oneKmList.contains(searchStr)) {
            resultStr = "1km";
        } else if (pocketList.contains(searchStr)) {
            resultStr = "pocket";
        } else if (tvingList.contains(searchStr)) {
            resultStr = "tving";
        } else if (cgvList.contains(searchStr)) {
            resultStr = "CGV";
        } else if (cjOneCardList.contains(searchStr)) {
            resultStr = "cjonecard";
        } else if (BriefingSamsungList.contains(searchStr)) {
            // The returned name keeps the leading U+FEFF. The Play 뉴스스탠드 result below drops it.
            resultStr = "\ufeffBriefing Samsung";
        } else if (PlayNewsStandList.contains(searchStr)) {
            resultStr = "Play 뉴스스탠드";
        } else if (SmartRemoteList.contains(searchStr)) {
            resultStr = "Smart Remote";
        } else if (MessengerList.contains(searchStr)) {
            resultStr = "Messenger";
        } else if (VisualVoicemailList.contains(searchStr)) {
            resultStr = "Visual Voicemail";
        } else if (UberList.contains(searchStr)) {
            resultStr = "Uber";
        } else if (TMobileMyAccountList.contains(searchStr)) {
            resultStr = "T-Mobile My Account";
        } else if (NavigatorList.contains(searchStr)) {
            resultStr = "Navigator";
        } else if (grouponList.contains(searchStr)) {
            resultStr = "그루폰";
        } else if(SettingsUtils.isTPhoneGUI() && SettingsUtils.getAppName().contains(searchStr)) {
            resultStr = searchStr;
            // Queues an empty message with what 16 on the registered handler, to be delivered
            // after 3000 ms. mHandler starts as null, so registerHandler must have run before this
            // line. The result is returned at once, before the message is handled.
            mHandler.sendEmptyMessageDelayed(16, 3000);
        } else {
            // Names outside every set pass through as given, so callers can hand any string to
            // normalizeOpenAppName.
            resultStr = searchStr;
        }
        return resultStr;
    }
}
