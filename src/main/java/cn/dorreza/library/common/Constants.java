/*
 * App-wide constants: server status codes, string type keys that tell screens, banners and dubbing
 * resources apart, dubbing output kinds, and a few mutable values and flags. Most fields are
 * final. The non-final statics (SHARE_PATH, bizCodeSystem, bizCodePeople, DUB_ID, shareCallBack
 * and the banner display flags) are process-wide state that any code can change, and they return
 * to their initial values when the process restarts.
 */
package cn.dorreza.library.common;

import android.os.Environment;

/**
 * 项目常用的变量在这里声明
 */
public class Constants {
    /**
     * Numeric result codes: 200 marks success, and the 500-range values separate system, login and
     * parameter errors.
     */
    public static final int SUCCESS = 200;
    public static final int EORRO_SYSTEM = 500;
    public static final int EORRO_LOGING = 501;
    public static final int EORRO_PARAMTER = 502;
    // 配音接口类型
    public static final String PERSONINDEX = "PersonIndex";


    // 最受欢迎配音
    public static final String HOTTEST_RESOURCE = "HOTTEST_RESOURCE";

    // 最新配音
    public static final String NEWEST_DUBBING = "NEWEST_DUBBING";
    //进入粉糖推荐

    public static final String FANCY_RECOMMEND = "FANCY_RECOMMEND";
    //粉糖推荐
    public static final String FANCY_PARENTS = "FANCY_PARENTS";

    //系统配音
    public static final String DUB_SYSTEM = "DUBBING_RESOURCE";

    // 配音界面中书本信息

    public static final String DUB_RECOURCE = "DUBBING_RESOURCE";

    // 配音的分享
    public static String SHARE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Fancy/FancyShare/";
    /**
     * Non-final, so callers may reassign these business codes at run time. bizCodePeople starts
     * with the same value as DUB_PERSON.
     */
    public static String bizCodeSystem = "DUBBINGRESOURCE";
    public static String bizCodePeople = "DUBBING";

    /**
     * Current dubbing id; it is an empty string until some code assigns it.
     */
    public static String DUB_ID = "";

    /**
     * Keys grouped for the message display screen: title, message and thumbnail data.
     */
    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    //配音场景
    public static final String CLASSROOM = "CLASSROOM";
    /**
     * Scene and type strings are compared literally, so mixed-case values such as PACKAGE
     * ("Package") must be matched exactly as written.
     */
    public static final String READING_CLUB = "READING_CLUB";

    public static final String SCAN = "SCAN";

    public static final String PACKAGE = "Package";

    public static final String LIVE = "LIVE";
    public static final String BOOK_SHELF = "BOOK_SHELF";

    public static final String CATEGORY = "CATEGORY";
    public static final String SMALL_READ = "SmallReadingIndex";
    public static final String NGK_KIDS = "NGKidsIndex";
    public static final String OUR_WORLD = "OurWorldIndex";
    public static final String QR_CODE = "QR_CODE";
    public static final String BEST_TEACHER = "BEST_TEACHER";
    public static final String RECOMMEND_BOOK = "RECOMMEND_BOOK";
    public static final String BEST_KINDERGARTEN = "BEST_KINDERGARTEN";
    public static final String AppNotice = "AppNotice";

    //活动PopuWindow
    public static final String STORY_RADIO = "STORY_RADIO";

    /**
     * Differs from STORY_RADIO_INDEX_4, whose value is upper case with underscores, so the two
     * identify different types.
     */
    public static final String STORY_RADIO_INDEX = "StoryRadioIndex";
    //发现——荐书说的进入荐书活动的type
    public static final String CUR_WEEK_BOOK = "CUR_WEEK_BOOK";
    //热门配音的type
    public static final String HOT_DUBBING = "HOT_DUBBING";
    //专题配音的type
    public static final String TOPIC_DUBBING = "TOPIC_DUBBING";
    // 荐书说
    public static final String RECOMMEND_ADVERT = "RECOMMEND_ADVERT";
    // 每日配音
    public static final String EVERYDAY_DUBBING = "EVERYDAY_DUBBING";
    // 故事电台
    public static final String STORY_RADIO_INDEX_4 = "STORY_RADIO_INDEX";
    //配音最好的宝宝的type
    public static final String SPECIAL_RECOMMEND = "SPECIAL_RECOMMEND";
    //排行版的type
    public static final String RANK_LIST = "RANK_LIST";
    //专题活动的type
    public static final String SPECIAL_TOPIC = "SPECIAL_SUBJECT";
    //个人专区配音
    public static final String DUB_PERSON = "DUBBING";

    //图书封面的点击进入绘本
    public static final String BOOK = "Book";
    //绘本页面分类点击进入更多（需要知道具体分类）
    public static final String BOOK_CATEGORY = "BOOK_CATEGORY";
    public static final String CLUB_READER = "CLUB_READER";

    //我的的type
    public static final String MAITAO = "MaiTao";
    /**
     * Type keys for the two club sections.
     */
    public static final String NGKID = "CLUB_NGKIDS";
    public static final String OW = "CLUB_OW";

    //卖场的type
    public static final String Mall = "Mall";
    //分类的type
    public static final String INFO = "Info";
    /**
     * Plain lowercase key, unlike the type values around it.
     */
    public static final String ID = "id";


    //新手引导后进入的腾讯视频的type
    public static final String Start = "Start";


    //配音资源检索类型详情页面
    public static final String DUB_RESOURCE_DETAIL = "DubbingResourceDetail";
    //配音资源检索类型页面
    public static final String DUB_RESOURCE_INDEX = "DubbingResourceIndex";


    /**
     * Banner and advert position keys in two families, Interactivity and Roasting, each covering
     * library, club dubbing show, club and category slots.
     */
    public static final String RECORD = "RECORD";
    public static final String InteractivityLibraryBanner = "InteractivityLibraryBanner";
    public static final String InteractivityClubDubbingShowBanner = "InteractivityClubDubbingShowBanner";
    public static final String InteractivityClubBanner = "InteractivityClubBanner";
    public static final String InteractivityCategoryAdvert = "InteractivityCategoryAdvert";
    public static final String RoastingLibraryBanner = "RoastingLibraryBanner";
    public static final String RoastingClubDubbingShowBanner = "RoastingClubDubbingShowBanner";
    public static final String RoastingClubBanner = "RoastingClubBanner";
    public static final String RoastingCategoryAdvert = "RoastingCategoryAdvert";


    //存放配音分类的热点的type
    public static final String DUBBING_RESOURCE_THEME = "DUBBING_RESOURCE_THEME";

    //海报界面用的常量
    public static final String nativeResource = "resouceKey";
    /**
     * Value and name keys paired with nativeResource for poster data. Readers must match these
     * strings literally, spelling included.
     */
    public static final String nativeVaue = "resouceVaule";
    public static final String nativeName = "name";

    // 配音成功 合成封面成功
    public static final int DUB_VIDEO_MP4 = 2;
    /**
     * Output kinds after a dubbing succeeds: 2 is video, 3 is audio, 4 is caption JSON. No kind
     * uses 0 or 1.
     */
    public static final int DUB_AUDIO_MP3 = 3;
    public static final int DUB_CAPTION_JSON = 4;

    //微信ID，String类型
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Mutable flag starting true, shared by any code that reads or sets it.
     */
    public static boolean shareCallBack = true;

    //互动中心是否显示clubBanner
    public static  boolean interActivityClubBanner = true;
    //互动中心是否显示俱乐部广告
    public static boolean interactivityCategoryAdvert = true;

    //互动中心是否显示配音荣耀榜Banner
    public static  boolean interActivityClubDubShow = true;
    //是否显示表格
    public static boolean isShowTableScreenBanner = true;

    //表格类的type
    public static final String TableScreen = "TableScreen";
}
