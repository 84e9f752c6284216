/*
 * Holds app-wide constants: preference keys, response status codes, network path segments and the
 * base URLs of each backend service. URLs are fixed once, when the class first initializes. Most
 * backend hosts pass through host(), so one system property can redirect them all, while the
 * web-page URLs choose test or production by isTest, which the static block reads from preferences
 * first. Several fields are read from stored preferences or from the app at that moment, so
 * MRApplication.getInstance() must already return the application when any member is first used.
 */
package com.dalbero.medicine_family.http;

import com.dalbero.medicine_family.MRApplication;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.utils.SharedPreferUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;

public class Constants {
	public static String TAG = "Params";

	public static final String HISTORY_SEARCH_LIST = "history_search_list";

	public static final String IS_APP_FIRST_OPEN = "is_app_first_open_10055";

	/**
	 * 软键盘高度
	 */
	public static final String KEYBOARD_HEIGHT = "keyboard_height";

	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * The environment SwitchEnvironmentDialog stored; set by the static block before the URL fields
	 * below are computed.
	 */
	public static boolean isTest;

	// The stored flag is read; with none stored the production environment is used
	static {
		// Static initializers run in textual order, so this block must stay above every field that
		// reads isTest; placed below them, those fields would still see false.
		isTest = SpUtil.getBoolean(MRApplication.getInstance(), "isTest", false);
	}

	/**
	 * The one setting for the backend: the Java system property "backend.url" (e.g. the stand-in at
	 * http://127.0.0.1:PORT). When set, every backend host below takes it; unset, they stay as
	 * written.
	 */
	public static final String backendUrl = System.getProperty("backend.url");

	private static String host(String url) {
		if (backendUrl == null || backendUrl.isEmpty()) {
			return url;
		}
		// The chat websocket keeps its scheme family (http becomes ws, https becomes wss) and is
		// served on the port after the backend's, as one HTTP server can't also serve websockets.
		if (url.startsWith("ws")) {
			java.net.URI uri = java.net.URI.create(backendUrl);
			return uri.getScheme().replaceFirst("^http", "ws") + "://" + uri.getHost() + ":" + (uri.getPort() + 1);
		}
		return backendUrl;
	}

	/**
	 * shopUrl, drugstoreUrl and webUrl bypass host(), so backend.url does not change them.
	 */
	public static final String shopUrl = "https://shop.store.example/v2/showcase/homepage?alias=SHOP_ALIAS";

	public static final String drugstoreUrl = "https://shop.store.example/v2/showcase/homepage?alias=SHOP_ALIAS";

	public static final String articleSystemUrl = host("https://hemera.platform.example");

	public static final String orderSystemUrl = host("https://pontus.platform.example");

	public static final String treatmentSystemUrl = host("https://iapetus.platform.example");

	public static final String userSystemUrl = host("https://gaea.platform.example");

	public static final String messageSystemUrl = host("https://tartarus.platform.example");

	public static final String uploadSystemUrl = host("https://api.ss.devnet.example");

	public static final String chatSystemUrl = host("https://tethys.platform.example");

	public static final String prescriptSystemUrl = host("https://doris.platform.example");

	public static final String surveySystemUrl = host("https://hera.platform.example");

	/**
	 * This is the only argument to host() that starts with "ws", so it is the only field that
	 * takes the port-plus-one branch.
	 */
	public static final String wsSystemUrl = host("wss://inquiry.platform.example");

	public static final String knowledgeSystemUrl = host("https://api.tcmportal.example");

	// 埋点
	public static final String dataStatisticsSystemUrl = host("https://bi.platform.example");

	public static final String webUrl = "https://kane.platform.example";

	/**
	 * 获取当前ip的服务
	 */
	public static final String ipServiceUrl = host("https://ip.service.example");

	/**
	 * A stored test_h5_url overrides both environments; only when none is stored does isTest pick
	 * the default.
	 */
	public static final String webUrl2 = SpUtil.getString(MRApplication.getInstance(), "test_h5_url", isTest ?
			"http://proxy.devnet.example:50290" :
			"https://m.tcmportal.example");

	/**
	 * These three ignore backend.url and depend only on isTest as read at class initialization.
	 */
	public static final String physiqueUrl = isTest ? "http://proxy.devnet.example:50218/" :
			"https://frigg.platform.example";

	public static final String regimenUrl = isTest ? "http://proxy.devnet.example:50219/" :
			"https://siv.platform.example";

	public static final String constitutionUrl = isTest ? "http://proxy.devnet.example:50221/" :
			"https://syrinx.platform.example";

	public static String InterfaceVersion = "v1";

	/**
	 * 通话页面
	 */
	public static boolean isRtc = false;

	/**
	 * Resolved once at class initialization from the app's external files directory.
	 */
	public static final String LOCAL_CHAT_VOICE_PATH = MRApplication.getInstance().getExternalFilesDir(null) + "/recorder_audios";

	public final static String baikeDisease = "https://baike.duguji.cn/baike/w/%E7%96%BE%E7%97%85";

	public final static String baikeDrug = "https://baike.duguji.cn/baike/w/%E4%B8%AD%E8%8D%AF";

	public final static String baikeAcupoint = "https://baike.duguji.cn/baike/w/%E7%A9%B4%E4%BD%8D";

	/**
	 * Read once at class initialization; it does not follow later changes.
	 */
	public static String version = Utils.getAppVersionName(MRApplication.getInstance());

	public static String webBaseUrl = "https://www.zk120.com/?nav=ys";

	/**
	 * GsonResponseBodyConverter compares each response's status_code with this value and throws
	 * any response that differs.
	 */
	public static String SUCCESS = "200";

	public static String NoData = "WARN_00001";

	public static String WARN = "warn";

	public static String ERROR = "error";

	public static String imei = "";

	public static String udid = "";

	/**
	 * 客户端IP
	 */
	public static String IP = SpUtil.getString(MRApplication.getInstance(), Constants.USER_IP, "");
	/**
	 * 客户端地址
	 */
	public static String ADDRESS = SpUtil.getString(MRApplication.getInstance(), Constants.USER_ADDRESS,
			"{\"country\": \"\","
					+ "\"province\": \"\",\"city\": \"\",\"district\":\"\"}");

	/**
	 * These keys are compile-time constants, so IP and ADDRESS above can use USER_IP and
	 * USER_ADDRESS before these declarations and still get the literal values.
	 */
	public static final String USER_IP = "user_ip";
	public static final String USER_ADDRESS = "user_address";
	/**
	 * Also the preferences key from which userLoginInfo below is loaded once at class
	 * initialization.
	 */
	public static final String USER_LOGIN_INFO = "user_login_info";
	public static final String USER_NAME = "user_name";
	public static final String USER_AVATAR = "user_avatar";

	public static final String IS_AGREE_PRIVACY_AGREEMENT = "is_agree_privacy_agreement";

	public static final String NETWORK_PATH_USER_DISEASE = "user/disease";
	public static final String NETWORK_PATH_USER_AVATAR = "user/avatar";
	public static final String NETWORK_PATH_USER_CHAT_IMG = "user/chat/img";
	public static final String NETWORK_PATH_USER_CHAT_VOICE = "user/chat/voice";

	/**
	 * 用户登录信息
	 */
	public static LoginBean userLoginInfo = (LoginBean) SharedPreferUtils.getBean(MRApplication.getInstance()
			, USER_LOGIN_INFO);

	/**
	 * @purpose 是否是夜间模式
	 */
	public static final String IS_NIGHT_MODE = "is_night_mode";
}
