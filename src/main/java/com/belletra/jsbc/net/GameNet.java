/*
 * Client for the racing game's server, kept as one process-wide instance that also holds the
 * player's account, map descriptions, best local scores and notices. getServer first fetches the
 * game server's address from the control server; regist or login then use that address to get the
 * user id, password, map info and territories. Later calls such as uploadScroe, getNotice, getTop,
 * setNickName and getActivity send the stored id and password with each request. Each request goes
 * through httpClientConn, which blocks until a worker thread finishes HttpContent, and replies are
 * parsed as JSON, often after decoding with MBase64. saveNetInfo and loadNetInfo write and restore
 * the whole instance through Java serialization in a private app file.
 */
package com.belletra.jsbc.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.TopInfo;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class GameNet implements Serializable {
	/**
	 * Control-server base used only by getServer; the system property "caronline.server" overrides
	 * the default. Being static, it is not part of the saved object.
	 */
	private static String server_control = System.getProperty("caronline.server", "http://203.0.113.10:8078/caronline");

	public static final short BUF_ST_SUC = 1000;
	public static final short BUF_ST_BEBOUGHT = 1001;
	public static final short BUF_ST_DEL = 1002;
	public static final short BUF_ST_NONE = 1003;
	public static final short BUF_ST_NOTLOGIN = 1004;
	public static final short BUF_ST_REWARDED = 1005;
	public static final short BUF_ST_DATATOLONG = 1006;
	public static final short BUF_ST_DATATOSHORT = 1007;
	public static final short BUF_ST_NICKNAMETOLONG = 1008;
	public static final short BUF_ST_PARAERROR = 1009;
	public static final short BUF_ST_HAVERECEIVED = 1010;
	public static final short BUF_ST_TOMUCH = 2000;

	/**
	 * Status codes compared against the "status" field of replies; FLUSHTIRRTORY and
	 * GETTEDTIRRTORY are instead matched against the "occ" field of an upload reply.
	 */
	public static final byte OK = 0;
	public static final byte FAILED = 1;
	public static final byte IDEXISTS = 3;
	public static final byte MODIFY_FAILD = 4;
	public static final byte BELOCKED = 5;
	public static final byte FLUSHTIRRTORY = 6;
	public static final byte GETTEDTIRRTORY = 7;

	/**
	 * Name of the private app file that saveNetInfo overwrites and loadNetInfo reads.
	 */
	public static final String RECORD_SAVING_FILE = "cndata";

	/**
	 * The shared instance; loadNetInfo swaps in the deserialized copy, so a reference taken before
	 * loading still points at the old object.
	 */
	private static GameNet gamenet;
	/**
	 * Empty until regist or login succeeds; uploadScroe and getNotice send nothing while it is
	 * empty.
	 */
	private String userID = "";
	/**
	 * Holds the output of MBase64.encryptBASE64 from setPsw; read it through getPassword, not
	 * directly.
	 */
	private String password = "";
	/**
	 * Set by getServer through setServerAdd; getSeerverAdd returns "" until then, which makes
	 * every server call return an empty reply.
	 */
	private String server_add;
	private String nickName = "";
	private String imsi;
	private String csphone = "";
	/**
	 * Integer map id to MapInfo, filled by setMapInfo and read by getMapInfo.
	 */
	private Hashtable maps = new Hashtable();
	/**
	 * Best local score per map index, kept as strings; uploadScroe replaces this one-slot array
	 * with one sized to Init.ALL_MAP on first use.
	 */
	private String[] mapScore = new String[1];
	public ArrayList<String> personNotice = new ArrayList<String>();
	/**
	 * Highest maxMapId accepted by setMapInfo; sent as "v" or "v="/"&v=" in login, regist and
	 * getActivity requests.
	 */
	private int mapverion;
	public String pNoticeType = "";
	/**
	 * Shared with the worker thread in httpClientConn; being volatile, the waiting loop sees the
	 * write, and content written before it is visible too.
	 */
	volatile boolean conOver;
	String content;
	/**
	 * Time of the last upload attempt, used to allow at most one upload per 30 seconds.
	 */
	private long preUploadTime = 0;
	public int loginTimes;
	/**
	 * Largest login time seen so far; setLoginTime only raises it.
	 */
	private int loginTimeFor7Day;
	/**
	 * Text set by tip(); the context passed to tip is not used, so showing it is left to whatever
	 * reads this field.
	 */
	public String tipInfo;
	public static String ShowSetNickTip = "";
	public static final String MSG_JSON_CONTENT = "msg";
	public static final String MSG_JSON_FLAG = "f";
	public static final String MSG_JSON_REWARD = "r";
	public static final String MSG_JSON_TIME = "tm";
	public static final String MSG_JSON_PUBLICNOTICE = "Pmsg";
	public static final String MSG_JSON_CSPHONE = "csp";
	public static final String MSG_JSON_FLAG_STATUS = "status";
	public static final String MSG_JSON_FLAG_TYPE = "t";
	public static final String MSG_JSON_FLAG_VALUE = "v";
	public static final String MSG_FLAG_TERR_DEL = "terr_del";
	public static final String MSG_FLAG_TERR_F = "terr_f";
	public static final String MSG_FLAG_TERR_G = "terr_g";
	public static final String MSG_FLAG_TERR_BEGETTED = "terr_bf";
	public static final String MSG_FLAG_REW = "rew";
	public static final String MSG_TYPE_NOTICE_IMAGE = "pn";
	public static final String MSG_TYPE_NOTICE_TERR = "tn";
	public static final String MSG_TYPE_NOTICE_TEXT = "fn";
	public static final String MSG_TYPE_NOTICE_SETPHONE = "setp";

	public static final byte MSG_GYPE_NOTICE_TEXT = 0;
	public static final byte MSG_GYPE_NOTICE_IMAGE = 1;
	public static final byte MSG_GYPE_NOTICE_TERR = 2;

	public boolean showLoginDialog;
	/**
	 * Rank reported by the server for the current match upload; -1 until an OK reply arrives
	 * during a match.
	 */
	public static int myActRank=-1;

	/**
	 * Both stay empty until loadGameAD succeeds, and their emptiness is what lets loadGameAD try
	 * again.
	 */
	public String ad_image="";
	public String ad_address="";

	/**
	 * getTopOver tells readers a getTop call has ended; getting keeps a second getTop from
	 * starting while one runs.
	 */
	public boolean getTopOver=false;
	private boolean getting=false;
	
	
	/**
	 * Both are set by setpersonNotice when a decoded personal notice has type "setp"; nothing here
	 * clears them.
	 */
	public String setPhoneTip;
	public boolean needSetPhone;

	/**
	 * Created lazily on first call; after loadNetInfo this returns the loaded copy.
	 */
	public static GameNet getInstance() {
		if (gamenet == null) {
			gamenet = new GameNet();
		}
		return gamenet;
	}

	private void tip(Context context, String tipInfo) {
		this.tipInfo = tipInfo;
	}

	/**
	 * Example: stored 3, ltime 4, loginTimes 2 gives stored 4 and showLoginDialog true; a second
	 * call with 4 changes nothing. The flag is never cleared here.
	 */
	private void setLoginTime(int ltime) {
		if (ltime > loginTimeFor7Day && loginTimes < 7) {
			loginTimeFor7Day = ltime;
			showLoginDialog = true;
		}
	}

	/**
	 * Joins the server address, a slash and the relative path; returns null when the address is
	 * bad, the read fails or the bytes are not an image.
	 */
	public Bitmap getBitmapFromNet(String imageurl) {
		Bitmap tmpBitmap = null;
		try {
			InputStream is = new URL(getSeerverAdd() + "/" + imageurl)
					.openStream();
			tmpBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmpBitmap;
	}

	/**
	 * Hands the URL to whichever activity handles ACTION_VIEW, usually a browser.
	 */
	public void openURL(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public int getPNoticeCount() {
		return GameInfo.publicNotice.size();
	}

	/**
	 * Each stored notice is JSON with "t" and "msg". Territory types carry "mapId:name", e.g.
	 * "12:abc" gives map 12 and name abc; "terr_del" carries just the id and "fn" plain text. An
	 * out-of-range index, an unknown type, a split that does not give two parts or bad JSON all
	 * return "".
	 */
	public String getPNotice(int index) {
		String result = "";
		if (index >= 0 && index < GameInfo.publicNotice.size()) {
			String notice = GameInfo.publicNotice.get(index);
			try {
				JSONObject json = new JSONObject(notice);
				String type = json.getString("t");
				String content = json.getString("msg");
				// Set before the type is checked, so it records the type of the last notice parsed
				// even when no text is built.
				pNoticeType = type;
				if (type.equals(MSG_FLAG_TERR_F)
						|| type.equals(MSG_FLAG_TERR_G)
						|| type.equals(MSG_FLAG_TERR_BEGETTED)) {
					String parts[] = content.split(":");
					if (parts.length == 2) {
						int mapId = Integer.parseInt(parts[0]);
						Map map = Init.getAMap(mapId);
						String name = parts[1];
						if (type.equals(MSG_FLAG_TERR_F)) {
							result = name + "刷新了领地：" + map.getName() + "的成绩";
						} else if (type.equals(MSG_FLAG_TERR_G)) {
							result = "恭喜" + name + "成功的夺下领地：" + map.getName();
						} else if (type.equals(MSG_FLAG_TERR_BEGETTED)) {
							result = "您的领地：" + map.getName() + "被" + parts[1] + "夺走";
						}
					}
				} else {
					if (type.equals(MSG_FLAG_TERR_DEL)) {
						int mapId = Integer.parseInt(content);
						Map map = Init.getAMap(mapId);
						result = "领地：" + map.getName() + "已刷新，赶紧来掠夺吧";
					} else if (type.equals(MSG_TYPE_NOTICE_TEXT)) {
						result = content;
					}
				}

			} catch (JSONException e) {

			}
		}
		return result;
	}

	/**
	 * Reads "t" and "r" from the notice JSON; only "fn" notices yield reward text, all others and
	 * bad JSON give "".
	 */
	public String getRewardByBase64(String msg) {
		String result = "";
		try {
			JSONObject json = new JSONObject(msg);
			String type = getString(json, "t");
			getString(json, "msg");
			String rew = getString(json, "r");
			if (type.equals(GameNet.MSG_TYPE_NOTICE_TEXT)) {
				result = GameNet.getInstance().getReward(rew);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Keys a to e are item counts and m is gold; missing keys read as 0. Each positive count is
	 * appended as label:count with no separator, e.g. {"a":2,"m":100} gives the missile label with
	 * 2 directly followed by the gold label with 100.
	 */
	public String getReward(String jsonMsg) {
		StringBuffer reward = new StringBuffer();
		try {
			JSONObject json = new JSONObject(jsonMsg);
			int daodan = getInt(json, "a");
			int bilei = getInt(json, "b");
			int dilei = getInt(json, "c");
			int jiasu = getInt(json, "d");
			int dazhao = getInt(json, "e");
			int gold = getInt(json, "m");
			if (daodan > 0) {
				reward.append("追踪飞弹:" + daodan);
			}
			if (bilei > 0) {
				reward.append("黄金盾牌:" + bilei);
			}
			if (dilei > 0) {
				reward.append("炸弹陷阱:" + dilei);
			}
			if (jiasu > 0) {
				reward.append("加速器:" + jiasu);
			}
			if (dazhao > 0) {
				reward.append("雷霆之力:" + dazhao);
			}
			if (gold > 0) {
				reward.append("金币:" + gold);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reward.toString();
	}

	/**
	 * Adds all six counts to PlayerInfo, negative ones included, but returns true and shows the
	 * toast only when getReward found a positive count. The toast needs a thread with a Looper.
	 */
	public boolean doReward(Context context, String jsonMsg) {
		boolean res = false;
		try {
			JSONObject json = new JSONObject(jsonMsg);
			int daodan = getInt(json, "a");
			int bilei = getInt(json, "b");
			int dilei = getInt(json, "c");
			int jiasu = getInt(json, "d");
			int dazhao = getInt(json, "e");
			int gold = getInt(json, "m");
			PlayerInfo.Info pinfo = PlayerInfo.getInstance();
			pinfo.setItemMissile(pinfo.getItemMissile() + daodan);
			pinfo.setItemDefense(pinfo.getItemDefense() + bilei);
			pinfo.setItemMine(pinfo.getItemMine() + dilei);
			pinfo.setItemSpeedUp(pinfo.getItemSpeedUp() + jiasu);
			pinfo.setItemBig(pinfo.getItemBig() + dazhao);
			pinfo.setMoney(pinfo.getMoney() + gold);
			String reward = getReward(jsonMsg);
			if (!reward.equals("")) {
				res = true;
				Toast.makeText(context, "恭喜获得：" + reward, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	private String encode(String str) {
		return MBase64.encryptBASE64(str);
	}

	/**
	 * Missing or mistyped keys give "" instead of an exception, so callers only see JSONException
	 * from parsing itself.
	 */
	private String getString(JSONObject json, String key) {
		String res = "";
		try {
			res = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same as getString, with 0 as the fallback.
	 */
	private int getInt(JSONObject json, String key) {
		int res = 0;
		try {
			res = json.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	public String getSetPhoneTip() {
		return setPhoneTip==null?"":setPhoneTip;
	}

	/**
	 * Input is a JSON array of objects whose "m" holds an MBase64-encoded JSON message. The list
	 * is never cleared here, so repeated calls keep adding, duplicates included; a parse error
	 * stops the loop but keeps what was already added.
	 */
	private void setpersonNotice(String myMsg) {
		if (myMsg != null && !myMsg.equals("")) {
			try {
				JSONArray ja = new JSONArray(myMsg);
				for (int i = 0; i < ja.length(); i++) {
					String msg = ((JSONObject) ja.get(i)).getString("m");
					msg = MBase64.decryptBASE64Str(msg);
					JSONObject json = new JSONObject(msg);
					if (getString(json, "t").equals(MSG_TYPE_NOTICE_SETPHONE)) {
						needSetPhone=true;
						setPhoneTip=getString(json, "msg");
					} else {
						personNotice.add(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the public notices and clears them even when the new text is empty; login and
	 * getNotice use this.
	 */
	private void setpublicNotice(String myMsg) {
		GameInfo.publicNotice.clear();
		if (myMsg != null && !myMsg.equals("")) {
			try {
				JSONArray ja = new JSONArray(myMsg);
				for (int i = 0; i < ja.length(); i++) {
					String msg = ((JSONObject) ja.get(i)).getString("m");
					msg = MBase64.decryptBASE64Str(msg);
					GameInfo.publicNotice.add(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends instead of replacing; loadPublicNotice uses it to add notices newer than
	 * GameInfo.noticeVersion.
	 */
	private void addPublicNotice(String myMsg) {
		if (myMsg != null && !myMsg.equals("")) {
			try {
				JSONArray ja = new JSONArray(myMsg);
				for (int i = 0; i < ja.length(); i++) {
					String msg = ((JSONObject) ja.get(i)).getString("m");
					msg = MBase64.decryptBASE64Str(msg);
					GameInfo.publicNotice.add(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies the payload only when its maxMapId is above mapverion: with mapverion 5, a payload
	 * with 7 is used and one with 5 is ignored. mapverion is raised before the entries are parsed,
	 * so if they fail to parse, the same payload is skipped next time.
	 */
	private void setMapInfo(String minfoFromServer) {
		if (minfoFromServer != null && !minfoFromServer.equals("")) {
			String s = MBase64.decryptBASE64Str(minfoFromServer);
			try {
				JSONObject jmap = new JSONObject(s);
				int maxMapId = getInt(jmap, "maxMapId");
				if (maxMapId > mapverion) {
					mapverion = maxMapId;
					String minfo = getString(jmap, "info");
					JSONArray ja = new JSONArray(minfo);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jobj = (JSONObject) ja.get(i);
						int mapId = getInt(jobj, "mid");
						String des = getString(jobj, "des");
						String reward = getString(jobj, "rew");
						MapInfo map = (MapInfo) maps.get(mapId);
						// The description is a template: every "M" is removed and every "G" is
						// replaced by the reward text built below.
						des = des.replace("M", "");
						if (map == null) {
							map = new MapInfo();
							maps.put(mapId, map);
							map.id = mapId;
						}
						// With an empty reward string the description keeps any "G" unchanged.
						if (des != null && reward.length() > 0) {
							JSONObject jrew = new JSONObject(reward);
							int daodan = getInt(jrew, "a");
							int dunpai = getInt(jrew, "b");
							int xianjing = getInt(jrew, "c");
							int jiasu = getInt(jrew, "d");
							int dazhao = getInt(jrew, "e");
							int money = getInt(jrew, "m");
							StringBuffer sb = new StringBuffer();
							if (daodan != 0) {
								sb.append("追踪飞弹:" + daodan);
							}

							if (dunpai != 0) {
								sb.append("黄金盾牌:" + dunpai);
							}

							if (xianjing != 0) {
								sb.append("炸弹陷阱:" + xianjing);
							}

							if (jiasu != 0) {
								sb.append("加速器:" + jiasu);
							}

							if (dazhao != 0) {
								sb.append("雷霆之力:" + dazhao);
							}

							// A negative m is shown under a different label with its absolute
							// value, so m=-30 shows 30.
							if (money != 0) {
								if (money > 0) {
									sb.append("金币:" + money);
								} else if (money < 0) {
									sb.append("钻石*" + Math.abs(money));
								}
							}

							if (sb.length() > 0) {
								des = des.replace("G", sb.toString());
							} else {
								des = des.replace("G", "");
							}
						}
						map.des = des;
						map.reward = reward;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * make is a user id in text; if it is not a number uid stays -1 and matches nothing. leaderId
	 * is compared by absolute value because setTerrtoryInfo stores the player's own territories
	 * with a negative id. Example: maps A and B led by 42 and -42 with make "42" give "A,B"; no
	 * match gives "".
	 */
	public String getUserTerrtory(String make) {
		int uid = -1;
		try {
			uid = Integer.parseInt(make);
		} catch (Exception e) {

		}
		String result = "";
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			Map map = Init.ALL_MAP.get(i);
			TerrtoryInfo ti = (TerrtoryInfo) GameInfo.terrtorys.get(map.getId());
			if (ti != null) {
				if (Math.abs(ti.leaderId) == uid) {
					result += map.getName() + ",";
				}

			}
		}
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Clears the territory table only when input is present, so an empty reply keeps the old
	 * table. Each element is re-parsed from its text, so one malformed entry is skipped without
	 * losing the rest.
	 */
	private void setTerrtoryInfo(String tinfo) {
		if (tinfo != null && !tinfo.equals("")) {
			GameInfo.terrtorys.clear();
			try {
				JSONArray ja = new JSONArray(tinfo);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jobj = null;
					try {
						jobj = new JSONObject(ja.get(i).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jobj != null) {

						int sceneID = getInt(jobj, "i");
						String make = getString(jobj, "m");
						String nickName = getString(jobj, "n");
						String occupyTime = getString(jobj, "t");
						int begettedtimes = getInt(jobj, "c");
						int leaderId = getInt(jobj, "d");
						TerrtoryInfo ti = new TerrtoryInfo();
						ti.sceneID = sceneID;
						ti.make = make;
						ti.nickName = MBase64.decryptBASE64Str(nickName);
						ti.occupyTime = occupyTime;
						ti.begettedtimes = begettedtimes;
						ti.leaderId = leaderId;
						// A negative leader id marks the player's own territory, shown with a
						// fixed label instead of the decoded nickname.
						if (leaderId < 0) {
							ti.nickName = "自己";
						}
						GameInfo.terrtorys.put(sceneID, ti);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setVersion(Context context){
		GameInfo.version=getViesion(context);
	}

	/**
	 * Returns the package versionCode, or 0 if the package lookup fails.
	 */
	private int getViesion(Context context) {
		// 获取packagemanager的实例
		int version = 0;
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * Updates the local best for the map, saves it, then uploads the result on a background
	 * thread. The upload runs at most once per 30 seconds, only on a usable network and only with
	 * a user id. It is sent whether or not the score beats the local best.
	 */
	public void uploadScroe(final Context context, final int mapId,
			final int ranking, final float leadDis, final long usedTime,
			final float getCoins) {
		// Map types 1 and 3 start at 999999999 so the first real score is lower and replaces it;
		// other types start null and count as 0 below.
		if (mapScore == null) {
			mapScore = new String[Init.ALL_MAP.size()];
			for (int i = 0; i < Init.ALL_MAP.size(); i++) {
				switch (Init.ALL_MAP.get(i).getMapType()) {
				case 1:
				case 3:
					mapScore[i] = "999999999";
					break;
				default:
				}

			}
		}
		// Rebuilds the array when maps have been added since it was made; existing bests are
		// dropped and reseeded.
		if (mapScore.length < Init.ALL_MAP.size()) {
			mapScore = new String[Init.ALL_MAP.size()];
			for (int i = 0; i < Init.ALL_MAP.size(); i++) {
				switch (Init.ALL_MAP.get(i).getMapType()) {
				case 1:
				case 3:
					mapScore[i] = "999999999";
					break;
				default:
				}
			}
		}
		long savescore = 0;
		final Map map = Init.getAMap(mapId);
		int mapIndex = Init.getMapIndex(mapId);
		try {
			// A null entry makes parseLong throw; the catch then uses 999999999 for types 1 and 3
			// and leaves 0 for the rest.
			savescore = Long.parseLong(mapScore[mapIndex]);
		} catch (Exception e) {
			switch (map.getMapType()) {
			case 1:
			case 3:
				savescore = 999999999;
				break;
			default:
			}
		}
		// Example: mapId 4, ranking 1, leadDis 120.5 gives 4 + (3-1)*4 = 12, then += truncates to
		// 132. Any ranking of 3 or less, 0 included, adds the bonus.
		long score = mapId;
		if (ranking <= 3) {
			score += (3 - ranking) * mapId;
		}
		score += leadDis;
		int niceCarIndex = 0;
		// Walks from the last car down, so this picks the highest opened car index, or 0 if none
		// is open.
		for (int i = Init.ALL_CAR.size() - 1; i >= 0; i--) {
			if (Util.checkOpened(i)) {
				niceCarIndex = i;
				break;
			}
		}
		// map types 1 and 3 keep the lowest score, all others the highest
		switch (map.getMapType()) {
		case 1:
		case 3:
			if (score < savescore) {
				mapScore[mapIndex] = score + "";
			}
			break;
		default:
			if (score > savescore) {
				mapScore[mapIndex] = score + "";
			}
			break;
		}
		// Saved before the throttle and network checks, so the local best survives even when no
		// upload happens.
		saveNetInfo(context);
		long nowTime = System.currentTimeMillis();
		if (nowTime - preUploadTime < 30000) {
			return;
		}
		// Updated before the network check, so an offline attempt still starts a new 30-second
		// window.
		preUploadTime = System.currentTimeMillis();
		if (!isGoodNet(context)) {
			return;
		}
		if (userID != null && !userID.equals("")) {
			JSONObject json = new JSONObject();
			int actId = -1;
			try {
				if (Handler3D.isMatch) {
					ActInfo act = GameInfo.activites.get(Handler3D.actIndex);
					actId = act.id;
				}
				json.put("v", getViesion(context));
				json.put("u", userID);
				json.put("p", getPassword());
				json.put("m", mapId);
				// With score 132 and leadDis 120.5: 132/15 is 8 in long division, plus 1.205 gives
				// 9.205, stored as 9; "d" is 132/100 = 1.
				json.put("s", (int) (score / 15 + leadDis / 100));
				json.put("d", (int) (score / 100));
				json.put("r", ranking);
				json.put("ld", leadDis);
				json.put("t", usedTime);
				json.put("gm", getCoins);
				json.put("c", niceCarIndex);
				json.put("gc", actId);
			} catch (JSONException e) {
			}
			final String info = json.toString();
			final String info64 = MBase64.encryptBASE64(info);
			// Runs off the caller's thread; results reach the UI only through tipInfo,
			// ShowSetNickTip and a message to WooUtils.mainThreadHandler.
			new Thread() {
				public void run() {
					String res = httpClientConn(getSeerverAdd()
							+ "/upload.jsp?i=" + info64);
					if (!res.equals("")) {
						try {
							JSONObject obj = new JSONObject(res);
							int status = obj.getInt("status");
							switch (status) {
							case OK:
								if (Handler3D.isMatch) {
									try {
										myActRank = obj.getInt("myRank");
										WooUtils.mainThreadHandler
												.sendEmptyMessage(MessageHead.MSG_SHOWACTRANK);
									} catch (Exception e2) {
									}
								} else {
									int occ = obj.getInt("occ");
									if (occ == GETTEDTIRRTORY) {
										MapInfo mi = getMapInfo(mapId);
										String tipInfo = "恭喜您夺下："
												+ map.getName()
												+ "\r\n"
												+ (mi != null ? mi.des : "");
										tip(context, tipInfo);
										ShowSetNickTip = tipInfo + " "
												+ "赶紧设置您的大名让大家都记住您吧";
									} else if (occ == FLUSHTIRRTORY) {
										MapInfo mi = getMapInfo(mapId);
										String tipInfo = "恭喜您刷新了自己的领地："
												+ map.getName()
												+ "的成绩\r\n"
												+ (mi != null ? mi.des : "");
										tip(context, tipInfo);
										ShowSetNickTip = tipInfo + " "
												+ "赶紧设置您的大名让大家都记住您吧";
									}
								}
								break;
							case BELOCKED:
								tip(context,
										"很遗憾，您的帐号被冻结，如有疑问请联系管理员");
								break;

							case FAILED:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			}.start();
		}
	}

	/**
	 * Returns null when the map has no territory entry.
	 */
	public TerrtoryInfo getTerrtory(int mapId) {
		return (TerrtoryInfo) GameInfo.terrtorys.get(mapId);
	}

	public MapInfo getMapInfo(int mapId) {
		return (MapInfo) maps.get(mapId);
	}

	public String getUserId() {
		return userID;
	}

	/**
	 * Returns "" when no password is stored, otherwise the decrypted form of what setPsw stored.
	 */
	private String getPassword() {
		String password = "";
		if (this.password != null && !this.password.equals("")) {
			password = MBase64.decryptBASE64Str(this.password);
		}
		return password;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSeerverAdd() {
		String server = "";
		if (server_add != null && !server_add.equals("")) {
			server = MBase64.decryptBASE64Str(server_add);
		}
		return server;
	}

	private void setUserId(String uid) {
		userID = uid;
	}

	private void setPsw(String psw) {
		try {
			password = MBase64.encryptBASE64(psw);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setServerAdd(String add) {
		try {
			server_add = MBase64.encryptBASE64(add);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocks the caller through httpClientConn and shows Toasts, so it must run on a thread with a
	 * Looper. On status OK the name is kept, saved and the success callback gets null; any other
	 * status, an empty reply or bad JSON calls onUserOperFailed.
	 */
	public void setNickName(String name, Context context, NetCallback nbc) {
		int result = -1;
		try {
			JSONObject json = new JSONObject();
			json.put("imsi", imsi);
			json.put("uid", userID);
			json.put("psw", getPassword());
			json.put("nn", name);
			String info = json.toString();
			info = MBase64.encryptBASE64(info);
			MBase64.decryptBASE64Str(info);
			String res = httpClientConn(getSeerverAdd() + "/nickname.jsp?i="
					+ info);
			int status = new JSONObject(res).getInt("status");
			if (OK == status) {
				nickName = name;
				saveNetInfo(context);
				result = 1;
				Toast.makeText(context, "设置成功，祝您游戏愉快", Toast.LENGTH_SHORT).show();
				nbc.onBillingSuccess(null);
			}
		} catch (JSONException e) {
			e.printStackTrace(); // told once below, as any failure
		}
		if (result <= 0) {
			nbc.onUserOperFailed();
			Toast.makeText(context, "很遗憾，设置失败，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Serializes the static instance, not the receiver, then MBase64-encodes it and overwrites the
	 * file. Every instance field must stay Serializable; with no serialVersionUID declared,
	 * changing fields can make older saves unreadable. Any failure is rethrown unchecked to the
	 * caller, uploadScroe and setNickName included.
	 */
	public static void saveNetInfo(Context context) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					byteArrayOutputStream);
			objectOutputStream.writeObject(gamenet);
			byte data[] = byteArrayOutputStream.toByteArray();
			byte[] encodedData = MBase64.encryptBASE64(data).getBytes();
			FileOutputStream fos = context.openFileOutput(
					GameNet.RECORD_SAVING_FILE, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.write(encodedData);
			dos.close();
			fos.close();

			objectOutputStream.close();
			byteArrayOutputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("this is erro");
		}
	}

	/**
	 * A missing file throws inside the try and is caught, leaving the current instance in place. A
	 * file of zero length gets an 8000-byte buffer; the singleton is replaced only when the read
	 * returned bytes and deserialization worked.
	 */
	public static void loadNetInfo(Context context) {
		FileInputStream fis = null;
		try {
			fis = context
					.openFileInput(GameNet.RECORD_SAVING_FILE);
			File file = context.getFileStreamPath(GameNet.RECORD_SAVING_FILE);
			long length = file.length();
			if (length <= 0) {
				length = 8000;
			}

			DataInputStream dis = new DataInputStream(fis);
			byte[] data = new byte[(int) length];
			long readLen = dis.read(data);
			if (readLen > 0) {
				data = MBase64.decryptBASE64(data);

				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
						data);
				ObjectInputStream objectInputStream = new ObjectInputStream(
						byteArrayInputStream);
				gamenet = (GameNet) objectInputStream.readObject();

				objectInputStream.close();
				byteArrayInputStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// closed whether the save was read, empty or unreadable
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getSCPhone() {
		return csphone == null ? "" : csphone;
	}

	/**
	 * The subscriber id goes into the query strings of getServer, regist and loadGameAD and the
	 * JSON of login and setNickName, so set it before those; it may be null when unavailable.
	 */
	public void setImsi(Context context) {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = mTelephonyMgr.getSubscriberId();
	}

	/**
	 * Fetches once per process: skipped when MainActivity.loadedAD is set or either ad field is
	 * filled. loadedAD is set only after both fields parse, so a failed try allows another on the
	 * next login or regist; errors are ignored.
	 */
	public void loadGameAD() {
		if (!MainActivity.loadedAD && ad_image.equals("") && ad_address.equals("")) {
			new Thread() {
				public void run() {
					String res = httpClientConn(getSeerverAdd()
							+ "/gamead.jsp?i=" + imsi);
					try {
						String result = new JSONObject(res)
								.getString("info");
						if (result != null && !result.equals("")) {
							result = MBase64.decryptBASE64Str(result);
							JSONObject obj_info = new JSONObject(result);
							ad_image = obj_info.getString("i");
							ad_address = obj_info.getString("a");
							MainActivity.loadedAD=true;
						}
					} catch (Exception e) {
					}
				}
			}.start();
		}
	}
	/**
	 * Blocks the caller; any status other than OK, an empty reply or bad JSON calls
	 * onUserOperFailed.
	 */
	public void setPhoneNum(String phoneNum,final NetCallback cllback){
		try {
			JSONObject infoobj=new JSONObject();
			infoobj.put("p", phoneNum);
			infoobj.put("uid", userID);
			infoobj.put("psw", getPassword());
			String res = httpClientConn(getSeerverAdd()
					+ "/setphonenum.jsp?i="+ MBase64.encryptBASE64(infoobj.toString()));
		
			int status = new JSONObject(res).getInt("status");
			if (status==OK) {
				cllback.onBillingSuccess(null);
			} else {
				cllback.onUserOperFailed();
			}
		} catch (JSONException e) {
			cllback.onUserOperFailed();
		}
	}

	/**
	 * Blocks the caller. On OK the encoded "uinfo" holds map info "m", territories "t" and an
	 * "id:password[:nickname]" string, e.g. "1001:abc:xyz" sets id 1001, password abc and nickname
	 * xyz. Callbacks fire only while MainControl.isInMainControl; otherwise the result is applied
	 * silently.
	 */
	public void regist(final NetCallback cllback) {
				String res = httpClientConn(getSeerverAdd()
						+ "/fastregist.jsp?i=" + imsi + "&v=" + mapverion+"&ver="+GameInfo.version);
				try {
					JSONObject json = new JSONObject(res);
					int status = json.getInt("status");
					if (status == OK) {
						String uinfo = getString(json, "uinfo");
						String time = getString(json, "tm");
						csphone = getString(json, "csp");
						setLoginTime(Integer.parseInt(time));
						uinfo = MBase64.decryptBASE64Str(uinfo);
						JSONObject json_uinfo = new JSONObject(uinfo);
						String minfo = getString(json_uinfo, "m");
						String territory = getString(json_uinfo, "t");
						String numInfo = getString(json_uinfo, "uinfo");
						if (numInfo != null) {
							String parts[] = numInfo.split(":");
							if (parts.length >= 2) {
								setUserId(parts[0]);
								setPsw(parts[1]);
								
								if (parts.length >= 3 && !parts[2].equals("")) {
									nickName = parts[2];
								}
								
							}
						}
						setMapInfo(minfo);
						setTerrtoryInfo(territory);
						if (MainControl.isInMainControl) {
							cllback.onBillingSuccess(new String[] { minfo,
									territory });
						}
					} else {
						if (MainControl.isInMainControl) {
							cllback.onUserOperFailed();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (MainControl.isInMainControl) {
						cllback.onUserOperFailed();
					}
				}
		loadGameAD();
	}

	/**
	 * Uses the control server, not server_add, so it works before any address is stored. The
	 * callback runs only when a non-empty address arrives.
	 */
	public void getServer(final NetCallback cllback) {
		String res = httpClientConn(server_control + "/gserver.jsp?i=" + imsi);
		try {
			String add = new JSONObject(res).getString("address");
			if (add != null && !add.equals("")) {
				add = MBase64.decryptBASE64Str(add);
				setServerAdd(add);
				cllback.onBillingSuccess(new String[] { add });
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs once: GameInfo.actISGetted is set before the request, so a failed fetch is not retried.
	 * The decoded data is "#"-separated records of eight fields; e.g. 17 fields give two
	 * activities and the extra field is ignored. Activities are appended without clearing, and
	 * getMatchOver turns true only on status OK.
	 */
	public void getActivity(){
		if (!GameInfo.actISGetted) {
			GameInfo.actISGetted = true;
			GameInfo.getMatchOver = false;
			try {
				String res = httpClientConn(getSeerverAdd() + "/getgameact.jsp?v="
						+ mapverion+"&ver="+GameInfo.version);
				if (!res.equals("")) {
					JSONObject json = new JSONObject(res);
					int status = json.getInt("status");
					if (status == GameNet.OK) {
						String data = json.getString("data");
						data = MBase64.decryptBASE64Str(data);
						String fields[] = data.split("#");
						int dataLen = 8;
						if (fields.length >= dataLen) {
							for (int i = 0; i < fields.length / dataLen; i++) {
								ActInfo act = new ActInfo();
								act.id = Integer.parseInt(fields[i * dataLen]);
								act.name = fields[i * dataLen + 1];
								act.mapIndex = Integer
										.parseInt(fields[i * dataLen + 2]);
								act.content = fields[i * dataLen + 3];
								act.reward = fields[i * dataLen + 4];
								act.bitAdd = fields[i * dataLen + 5];
								act.bangoods = fields[i * dataLen + 6];
								act.price = Integer
										.parseInt(fields[i * dataLen + 7]);
								GameInfo.activites.add(act);
							}
						}
						GameInfo.getMatchOver=true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The whole reply is MBase64-decoded; new notices are appended and GameInfo.noticeVersion only
	 * ever rises, so the next call asks for notices after it.
	 */
	public void loadPublicNotice(){
		String res = httpClientConn(getSeerverAdd()+ "/getpnotice.jsp?ver="
				+ GameInfo.noticeVersion);
		if(!res.equals("")){
			res = MBase64.decryptBASE64Str(res);
			try {
				JSONObject json_res = new JSONObject(res);
				String publicmsg = getString(json_res, MSG_JSON_PUBLICNOTICE);
				int maxVersion=getInt(json_res,MSG_JSON_FLAG_VALUE);
				addPublicNotice(publicmsg);
				if(GameInfo.noticeVersion<maxVersion){
					GameInfo.noticeVersion=maxVersion;
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Blocks the caller. The whole reply is MBase64-decoded; notices are replaced first, then the
	 * user id, password and nickname, then maps and territories. "pv" overwrites
	 * GameInfo.noticeVersion, unlike loadPublicNotice, which only raises it. An empty reply makes
	 * no callback; callbacks fire only while MainControl.isInMainControl.
	 */
	public void login(final NetCallback nbc) {
				JSONObject json = new JSONObject();
				try {
					json.put("imsi", imsi);
					json.put("uid", userID);
					json.put("psw", getPassword());
					json.put("v", mapverion);
					String str = json.toString();
					str = encode(str);
					String res = httpClientConn(getSeerverAdd() + "/login.jsp?i="
							+ str+"&ver="+ GameInfo.version);
					if (!res.equals("")) {
						res = MBase64.decryptBASE64Str(res);
						JSONObject json_res = new JSONObject(res);
						String userInfo = getString(json_res, "uinfo");
						String mapInfo = getString(json_res, "m");
						String terrtory = getString(json_res, "t");
						String myMsg = getString(json_res, MSG_JSON_CONTENT);
						String publicmsg = getString(json_res, MSG_JSON_PUBLICNOTICE);
						String time = getString(json_res, MSG_JSON_TIME);
						csphone = getString(json_res, MSG_JSON_CSPHONE);
						GameInfo.noticeVersion=getInt(json_res,"pv");
						setLoginTime(Integer.parseInt(time));
						setpublicNotice(publicmsg);
						setpersonNotice(myMsg);
						if (userInfo != null) {
							String parts[] = userInfo.split(":");
							if (parts.length >= 2) {
								setUserId(parts[0]);
								setPsw(parts[1]);
								if (parts.length >= 3 && !parts[2].equals("")) {
									nickName = parts[2];
								}
							}
						}
						setMapInfo(mapInfo);
						setTerrtoryInfo(terrtory);
						if (MainControl.isInMainControl) {
							nbc.onBillingSuccess(null);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (MainControl.isInMainControl) {
						nbc.onUserOperFailed();
					}
				}
		loadGameAD();
	}

	/**
	 * Needs a usable network and a user id; the request runs on its own thread, with id and
	 * decrypted password in the query string. OK replaces public notices and adds personal ones;
	 * BELOCKED sets tipInfo.
	 */
	public void getNotice(final Context context) {
		if (!isGoodNet(context)) {
			return;
		}
		if (userID != null && !userID.equals("")) {
			new Thread() {
				public void run() {
					String res = httpClientConn(getSeerverAdd()
							+ "/getnotice.jsp?getnotice=" + userID + "&psw="
							+ getPassword());
					try {
						JSONObject obj_t = new JSONObject(res);
						int status = obj_t.getInt("status");
						if (status == OK) {
							String info = obj_t.getString("i");
							if (info != null && !info.equals("")) {
								info = MBase64.decryptBASE64Str(info);
								JSONObject obj = new JSONObject(info);
								String myMsg = getString(obj, MSG_JSON_CONTENT);
								String publicmsg = getString(obj, MSG_JSON_PUBLICNOTICE);
								setpublicNotice(publicmsg);
								setpersonNotice(myMsg);
							}
						} else if (status == GameNet.BELOCKED) {
							tip(context, "很遗憾，您的帐号被冻结，如有疑问请联系管理员");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	/**
	 * Blocks the caller; a call while another is running does nothing. type must index
	 * TopInfo.Tops. A negative result from checkTopIndex sends no request. The window is clipped
	 * at 50 entries: start 45 with len 10 asks for 5.
	 */
	public void getTop(final int type, final int startindex, final int len) {
		if(!getting){
			getting = true;
			getTopOver = false;
			if (TopInfo.Tops[type] == null) {
				TopInfo.Tops[type] = new TopInfo();
			}
			final int sti = TopInfo.Tops[type].checkTopIndex(startindex, len);
			if (sti >= 0) {
				int len2 = len;
				if (sti + len > 50) {
					len2 = 50 - sti;
				}
				JSONObject json = new JSONObject();
				try {
					json.put("uid", GameNet.getInstance().getUserId());
					json.put("psw", getPassword());
					json.put("si", sti);
					json.put("len", len2);
					json.put("type", type);
					String str = json.toString();
					str = encode(str);
							String result = httpClientConn(GameNet
									.getInstance().getSeerverAdd()
									+ "/top.jsp?i=" + str);
							if (!result.equals("")) {
								try {
									JSONObject obj_t = new JSONObject(result);
									int state = obj_t.getInt("status");
									if (state == OK) {
										TopInfo.Tops[type].myRank = obj_t.getInt("myRank");
										TopInfo.Tops[type].myScore = obj_t.getInt("myScore");
										int dataLen = obj_t.getInt("plen");
										String data = obj_t.getString("data");
										TopInfo.Tops[type].setInfo(data, dataLen);
										getTopOver = true;
										getting = false;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getTopOver = true;
									getting = false;
								}
							}
							// an empty reply or a refusing status ends the request too
							getTopOver = true;
							getting = false;
				} catch (JSONException e) {
					e.printStackTrace();
					getTopOver = true;
					getting = false;
				}
			}else{
				getTopOver = true;
				getting = false;
			}
			
		}
	}

	/**
	 * Synchronized because all callers share content and conOver. A path not starting with "http",
	 * such as one built before getServer stored an address, returns "" at once. Otherwise the
	 * caller spins until the worker thread finishes, bounded by the timeouts in HttpContent.
	 */
	protected synchronized String httpClientConn(final String path) {
		if (!path.startsWith("http")) {
			return "";
		}
		boolean sended = false;
		conOver = false;
		content = "";
		// waits until the request thread has finished
		do {
			if (!sended) {
				sended = true;
				new Thread() {
					public void run() {
						content = HttpContent(path);
						conOver = true;
					}
				}.start();
			}
		} while (!conOver);
		return content;
	}

	/**
	 * Sends a POST with no body, since parameters travel in the URL. Reply lines are joined
	 * without line breaks; a non-200 code or any IO error yields "".
	 */
	public String HttpContent(String url) {
		HttpURLConnection connection = null;
		String content = "";
		try {
			URL address_url = new URL(url);
			connection = (HttpURLConnection) address_url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			if (code == 200) {
				InputStream in = connection.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "UTF-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					content += line;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return content;
	}

	/**
	 * True only for an active, available network; -1 is ConnectivityManager.TYPE_NONE. A null
	 * context gives false.
	 */
	public boolean isGoodNet(Context context) {
		boolean isGood = false;
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()
					&& mNetworkInfo.getType() != -1) {
				isGood = true;
			}
		}
		return isGood;
	}

}
