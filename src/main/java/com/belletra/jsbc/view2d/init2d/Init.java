/*
 * Loads the game's static tables and the player's progress, and writes that progress back.
 * ReadCar, ReadMap and readShop each pull-parse one bundled XML asset and replace ALL_CAR, ALL_MAP
 * or ALL_SHOP_ITEMS, which getAMap and getMapIndex then search, so those readers must run before
 * any lookup. Player progress comes either from the default player.xml asset, through
 * readPlayerInfo and parseSkillLv, or from the private file playerData, through loadFromSavedFile
 * and loadInfoFromStream. The two save methods serialize a PlayerInfo.Info with Java object
 * serialization, Base64-encode it and write it after a VERSION int; load and reload build or
 * rebuild the PlayerInfo singleton.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Init {
	/**
	 * Filled by ReadCar in file order; it stays null until ReadCar has run.
	 */
	public static List<Car> ALL_CAR;

	/**
	 * Filled by ReadMap; getAMap and getMapIndex read it and throw a NullPointerException if
	 * ReadMap has not run yet.
	 */
	public static List<Map> ALL_MAP;

	/**
	 * Filled by readShop, with one entry for each item element.
	 */
	public static List<ShopItem> ALL_SHOP_ITEMS;

	/**
	 * Both save methods write this as a 4-byte big-endian int ahead of the Base64 payload.
	 */
	public static final int VERSION = 4;

	public static final String RECORD_MAP_FILE = "record/map.xml";

	public static final String RECORD_CAR_FILE = "record/car.xml";

	public static final String RECORD_PLAYINFO_FILE = "record/player.xml";

	/**
	 * Name of the app-private file in the context's files directory, written by the save methods
	 * and read by loadFromSavedFile.
	 */
	public static final String RECORD_SAVING_FILE = "playerData";

	public static final String RECORD_SHOP_FILE = "record/shop.xml";

	/**
	 * The help screen sets this to true just before it finishes.
	 */
	public static boolean DontPauseBGMusic = false;

	/**
	 * Scans the list for the first map whose id equals mapId and returns null when none matches,
	 * so callers must check the result before using it.
	 */
	public static Map getAMap(int mapId) {
		Map map = null;
		for (int i = 0; i < ALL_MAP.size(); i++) {
			if (ALL_MAP.get(i).getId() == mapId) {
				map = ALL_MAP.get(i);
				break;
			}
		}
		return map;
	}

	// 获得这个地图在地图列表中的索引
	public static int getMapIndex(int mapId) {
		for (int i = 0; i < ALL_MAP.size(); i++) {
			if (ALL_MAP.get(i).getId() == mapId) {
				return i;
			}
		}
		// An unknown id also yields 0, which is the same answer as for the first map in the list.
		return 0;
	}

	public static void load(Context c) {
		// Creates the PlayerInfo singleton from the context; reload destroys the previous one
		// first.
		PlayerInfo.createSingleton(c);
	}

	/**
	 * Builds a fresh Info from the bundled player.xml, the defaults used when there is no save;
	 * any read or parse error becomes an unchecked RuntimeException.
	 */
	public static PlayerInfo.Info loadFromAssetsFile(Context c) {
		PlayerInfo.Info info = new PlayerInfo.Info();
		try {
			InputStream in = c.getAssets().open(RECORD_PLAYINFO_FILE);
			readPlayerInfo(in, info);
			in.close();
			return info;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Returns the saved Info, or null when the save file is missing or cannot be read, because
	 * every exception here is printed and swallowed.
	 */
	public static PlayerInfo.Info loadFromSavedFile(Context c) {
		PlayerInfo.Info ret = null;
		ZLog.d("wyl", "loadInfo0 "+ret);
		FileInputStream fIn = null;
		try {
			fIn = c.openFileInput(RECORD_SAVING_FILE);
			File propFile = c.getFileStreamPath(RECORD_SAVING_FILE);
			// The file length sizes the read buffer so the whole file fits in one array; a length
			// of 0, which File.length also reports for a missing file, falls back to an 8000-byte
			// buffer.
			long actualFileSize = propFile.length();
			if (actualFileSize <= 0)
				actualFileSize = 8000;
			ret = loadInfoFromStream(c, fIn, actualFileSize);
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// closed whether the save was read or not
			if (fIn != null) {
				try {
					fIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	/**
	 * Rebuilds ALL_CAR from record/car.xml: each car element starts a new Car, its child elements
	 * set fields, and its end tag appends it. A child tag outside a car element reaches a null
	 * Car, and like any malformed number it ends in a RuntimeException.
	 */
	public static void ReadCar(Context mContext) {
		try {

			InputStream is = mContext.getAssets()
					.open("record/car.xml");
			XmlPullParser parser;
			parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int eType = parser.getEventType();
			Car c = null;
			while (eType != XmlPullParser.END_DOCUMENT) {
				switch (eType) {
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT replaces the list, so running ReadCar again starts from an
					// empty list instead of appending to the old cars.
					ALL_CAR = new ArrayList<Car>();
					break;
				case XmlPullParser.START_TAG:
					if ("car".equals(parser.getName())) {
						c = new Car();
					}
					if ("id".equals(parser.getName())) {
						c.setId(Integer.parseInt(parser.nextText()));
					} else if ("img".equals(parser.getName())) {
						// Image and name values are drawable resource names that are turned into
						// resource ids; a name with no matching drawable gives 0.
						c.setImg(mContext.getResources().getIdentifier(
								parser.nextText(), "drawable",
								mContext.getPackageName()));
					} else if ("max_speed".equals(parser.getName())) {
						c.setMax_speed(Float.parseFloat(parser.nextText()));
					} else if ("acceleration".equals(parser.getName())) {
						c.setAcceleration(Float.parseFloat(parser.nextText()));
					} else if ("control".equals(parser.getName())) {
						c.setControl(Float.parseFloat(parser.nextText()));
					} else if ("price".equals(parser.getName())) {
						c.setPrice(Integer.parseInt(parser.nextText()));
					} else if ("name".equals(parser.getName())) {
						c.setName(mContext.getResources().getIdentifier(
								parser.nextText(), "drawable",
								mContext.getPackageName()));
					} else if ("unlock_cups".equals(parser.getName())) {
						c.setUnlockCups(Integer.parseInt(parser.nextText()));
					} else if ("price_rmb".equals(parser.getName())) {
						c.setPriceRmb(Integer.parseInt(parser.nextText()));
					} else if ("enhance_price".equals(parser.getName())) {
						c.setEnhancePrice(Integer.parseInt(parser.nextText()));
					} else if ("enhance_rmb".equals(parser.getName())) {
						c.setEnhanceRmb(Integer.parseInt(parser.nextText()));
					} else if ("power".equals(parser.getName())) {
						c.setPower(Integer.parseInt(parser.nextText()));
					} else if ("power_enchanced".equals(parser.getName())) {
						c.setPowerEnchanced(Integer.parseInt(parser.nextText()));
					} else if ("fragment".equals(parser.getName())) {
						// Fragment numbers in the XML start at 1 while fragment slots start at 0,
						// so a fragment of 3 sets slot 2.
						int fragId = Integer.parseInt(parser.nextText());
						c.setFragment(fragId - 1, true);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("car".equals(parser.getName())) {
						ALL_CAR.add(c);
						if (ALL_CAR.size() == 1) {// 第一辆车初始化为打开
							// This runs inside the parse, so carOpened(0) is called again on every
							// ReadCar run.
							Util.carOpened(0);
						}
						c = null;
					}
					break;
				}
				eType = parser.next();
			}
			is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rebuilds ALL_MAP from record/map.xml. A Map and a MapModel are created on demand at any
	 * start tag, map and model elements take their ids from their first attribute, and the other
	 * children set fields on the current Map or MapModel.
	 */
	public static void ReadMap(Context mContext) {
		try {
			InputStream is = mContext.getAssets()
					.open("record/map.xml");
			XmlPullParser parser;
			parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int eType = parser.getEventType();
			Map map = null;
			MapModel mapModel = null;
			while (eType != XmlPullParser.END_DOCUMENT) {
				switch (eType) {
				case XmlPullParser.START_DOCUMENT:
					ALL_MAP = new ArrayList<Map>();// 初始化地图
					break;
				case XmlPullParser.START_TAG:
					// Creating these lazily lets child tags that come before any model element
					// still land in a MapModel.
					if (mapModel == null) {
						mapModel = new MapModel();
					}
					if (map == null) {
						map = new Map();
					}
					if ("map".equals(parser.getName())) {
						// getAttributeValue(0) takes the first attribute whatever its name, so the
						// id must be the first attribute of the map element.
						int mapid = Integer.parseInt(parser.getAttributeValue(0));
						map.setId(mapid);
					} else if ("name".equals(parser.getName())) {
						map.setName(parser.nextText());
					} else if ("rewordgold".equals(parser.getName())) {
						map.setRewordGold(Integer.parseInt(parser.nextText()));
					} else if ("rewordfrag".equals(parser.getName())) {
						map.setRewordFrag(Integer.parseInt(parser.nextText()));
					} else if ("rewordMissile".equals(parser.getName())) {
						map.setRewordMissile(Integer.parseInt(parser
								.nextText()));
					} else if ("rewordMine".equals(parser.getName())) {
						map.setRewordMine(Integer.parseInt(parser.nextText()));
					} else if ("rewordDefense".equals(parser.getName())) {
						map.setRewordDefense(Integer.parseInt(parser.nextText()));
					} else if ("rewordSpeedup".equals(parser.getName())) {
						map.setRewordSpeedup(Integer.parseInt(parser.nextText()));
					} else if ("rewordBigBomb".equals(parser.getName())) {
						map.setRewordBigBomb(Integer.parseInt(parser.nextText()));

					} else if ("rewordOil".equals(parser.getName())) {
						map.setRewordOil(Integer.parseInt(parser.nextText()));
					} else if ("door".equals(parser.getName())) {
						map.setDoor(Integer.parseInt(parser.nextText()));

					} else if ("des".equals(parser.getName())) {
						map.setDes(parser.nextText());
					} else if ("type".equals(parser.getName())) {
						mapModel.setType(Integer.parseInt(parser.nextText()));
					} else if ("img".equals(parser.getName())) {
						mapModel.setModelImg(mContext.getResources()
								.getIdentifier(parser.nextText(), "drawable",
										mContext.getPackageName()));
					} else if ("pos".equals(parser.getName())) {
						mapModel.setPos(Integer.parseInt(parser.nextText()));
					} else if ("one".equals(parser.getName())) {
						mapModel.setOne(Integer.parseInt(parser.nextText()));
					} else if ("two".equals(parser.getName())) {
						mapModel.setTwo(Integer.parseInt(parser.nextText()));
					} else if ("three".equals(parser.getName())) {
						mapModel.setThree(Integer.parseInt(parser.nextText()));
					} else if ("cup".equals(parser.getName())) {
						mapModel.setCup(Integer.parseInt(parser.nextText()));
					} else if ("model".equals(parser.getName())) {
						// Each model element replaces the current MapModel, and the one built from
						// earlier tags is dropped.
						mapModel = new MapModel();
						int modelindex = Integer.parseInt(parser.getAttributeValue(0));
						mapModel.setId(modelindex);
					} else if ("type".equals(parser.getName())) {
						mapModel.setType(Integer.parseInt(parser.nextText()));
					} else if ("img".equals(parser.getName())) {
						mapModel.setModelImg(mContext.getResources()
								.getIdentifier(parser.nextText(), "drawable",
										mContext.getPackageName()));
					} else if ("pos".equals(parser.getName())) {
						mapModel.setPos(Integer.parseInt(parser.nextText()));
					} else if ("one".equals(parser.getName())) {
						mapModel.setOne(Integer.parseInt(parser.nextText()));
					} else if ("two".equals(parser.getName())) {
						mapModel.setTwo(Integer.parseInt(parser.nextText()));
					} else if ("three".equals(parser.getName())) {
						mapModel.setThree(Integer.parseInt(parser.nextText()));
					} else if ("cup".equals(parser.getName())) {
						mapModel.setCup(Integer.parseInt(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					// At the end of a map that holds no models yet, the map gets a new list
					// holding only the MapModel current at that point and is added to ALL_MAP, and
					// both holders are cleared so the next map starts fresh. If the map already
					// holds models, nothing is added and the same holders carry on into the
					// following tags.
					if ("map".equals(parser.getName())) {
						if (map.getMapModels() == null
								|| map.getMapModels().size() == 0) {
							map.setMapModels(new ArrayList<MapModel>());
							map.getMapModels().add(mapModel);
							ALL_MAP.add(map);// 得到一个地图数据了
							map = null;
							mapModel = null;
						}
					}
					break;
				}
				eType = parser.next();
			}
			is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rebuilds ALL_SHOP_ITEMS from record/shop.xml: an item start tag creates a ShopItem, its
	 * children set the item counts, cost and name, and the item end tag appends it. A child
	 * outside an item reaches a null item and surfaces as a RuntimeException.
	 */
	public static void readShop(Context mContext) {
		try {
			InputStream is = mContext.getAssets()
					.open("record/shop.xml");
			XmlPullParser parser;
			parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式
			int eType = parser.getEventType();
			ShopItem item = null;
			while (eType != XmlPullParser.END_DOCUMENT) {
				switch (eType) {
				case XmlPullParser.START_DOCUMENT:
					ALL_SHOP_ITEMS = new ArrayList<ShopItem>();
					break;
				case XmlPullParser.START_TAG:
					if ("item".equals(parser.getName())) {
						item = new ShopItem();
					} else if ("name".equals(parser.getName())) {
						item.setName(parser.nextText());
					} else if ("missle".equals(parser.getName())) {
						item.setMissle(Integer.parseInt(parser.nextText()));
					} else if ("mine".equals(parser.getName())) {
						item.setMine(Integer.parseInt(parser.nextText()));
					} else if ("speedup".equals(parser.getName())) {
						item.setSpeedup(Integer.parseInt(parser.nextText()));
					} else if ("defense".equals(parser.getName())) {
						item.setDefense(Integer.parseInt(parser.nextText()));
					} else if ("big".equals(parser.getName())) {
						item.setBig(Integer.parseInt(parser.nextText()));
					} else if ("cost_gold".equals(parser.getName())) {
						item.setCostGold(Integer.parseInt(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(parser.getName())) {
						ALL_SHOP_ITEMS.add(item);
						item = null;
					}
					break;
				}
				eType = parser.next();
			}
			is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Destroys the current PlayerInfo before calling load, so createSingleton runs with no
	 * existing instance.
	 */
	public static void reload(Context c) {
		PlayerInfo.destroy();
		load(c);
	}

	/**
	 * Saves the current PlayerInfo singleton: its createInstanceForSave copy is object-serialized
	 * into memory, Base64-encoded and written to playerData after the VERSION int. MODE_PRIVATE
	 * replaces whatever the file held before.
	 */
	public static void save(Context c) {
		try {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			ObjectOutputStream obOut = new ObjectOutputStream(bOut);

			PlayerInfo.Info newInfoToBeSaved = PlayerInfo.getInstance()
					.createInstanceForSave();

			obOut.writeObject(newInfoToBeSaved);

			// Base64.DEFAULT puts line breaks into the encoded text; loadInfoFromStream decodes
			// with the same flag.
			byte[] data = Base64.encode(bOut.toByteArray(), Base64.DEFAULT);
			FileOutputStream fOut = c.openFileOutput(RECORD_SAVING_FILE,
					Context.MODE_PRIVATE);
			DataOutputStream dOut = new DataOutputStream(fOut);
			dOut.writeInt(VERSION);
			dOut.write(data);
			// Closing the DataOutputStream also closes the file stream under it, which flushes the
			// written bytes to the file.
			dOut.close();
			fOut.close();
			obOut.close();
			bOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is printed here and rethrown with only a message, so callers get no
			// cause.
			throw new RuntimeException("this is erro");
		}
	}

	/**
	 * Writes the same file layout as save(Context), but for an Info the caller passes in; a
	 * failure is rethrown with the original exception as its cause.
	 */
	public static void save(Context c, PlayerInfo.Info info) {
		try {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			ObjectOutputStream obOut = new ObjectOutputStream(bOut);

			PlayerInfo.Info newInfoToBeSaved = info.createInstanceForSave();

			obOut.writeObject(newInfoToBeSaved);

			byte[] data = Base64.encode(bOut.toByteArray(), Base64.DEFAULT);
			FileOutputStream fOut = c.openFileOutput(RECORD_SAVING_FILE,
					Context.MODE_PRIVATE);
			DataOutputStream dOut = new DataOutputStream(fOut);
			dOut.writeInt(VERSION);
			dOut.write(data);
			dOut.close();
			fOut.close();
			obOut.close();
			bOut.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Reads up to maxlen bytes in a single read call, Base64-decodes only the bytes actually read,
	 * deserializes them as an Info and calls transfer on it. Returns null when the read yields
	 * nothing (-1 at end of stream), and wraps any failure in a RuntimeException.
	 */
	private static PlayerInfo.Info loadInfoFromStream(Context c, InputStream in,
			long maxlen) {
		ZLog.d("wyl", "loadInfoFromStream0 "+maxlen);
		PlayerInfo.Info ret = null;
		try {
			DataInputStream dataIn = new DataInputStream(in);
			// maxlen is cast to int, so the buffer takes its size from the caller's file length,
			// or 8000 for an empty file.
			byte[] contents = new byte[(int) maxlen];
			long length = dataIn.read(contents);
			if (length > 0) {
				contents = Base64.decode(contents, 0, (int) length, Base64.DEFAULT);
				ByteArrayInputStream bIn = new ByteArrayInputStream(contents);
				ObjectInputStream oIn = new ObjectInputStream(bIn);
				ret =(PlayerInfo.Info) oIn.readObject();
				oIn.close();
				bIn.close();
				ret.transfer();
			}
			dataIn.close();
			return ret;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Compares the current tag name with each skill name from the skill tree; on the first match
	 * it reads the tag text as that skill's level and returns true. When nothing matches it
	 * returns false without reading the text, so the parser stays on the same start tag for the
	 * caller's later branches.
	 */
	private static boolean parseSkillLv(XmlPullParser parser, PlayerInfo.Info info)
			throws NumberFormatException, XmlPullParserException, IOException {
		String name = parser.getName();

		for (int i : info.skillTree.getAllSkillIndex()) {
			if (parser.getName().equals(Skill.getSkillName(i))) {
				info.skillTree.setSkillLv(i,
						Integer.parseInt(parser.nextText()));
				ZLog.d("gold", "技能 - " + name + ": "
						+ info.skillTree.getSkillLV(i));
				return true;
			}
		}

		return false;
	}

	/**
	 * Fills info from a player XML stream. Scalar tags set single fields, car and streng tags
	 * append to their lists in file order, and map and model elements build MapSave and ModelSave
	 * objects that are attached when their end tags arrive.
	 */
	private static void readPlayerInfo(InputStream is, PlayerInfo.Info info)
			throws Exception {
		XmlPullParser parser;
		parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int eType = parser.getEventType();
		MapSave map = null;
		ModelSave model = null;
		while (eType != XmlPullParser.END_DOCUMENT) {
			switch (eType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT gives the four lists new empty instances, so anything these lists
				// held in info before is replaced.
				info.car = new ArrayList<Integer>();
				info.map = new ArrayList<MapSave>();
				info.streng = new ArrayList<Integer>();
				info.opened = new ArrayList<Integer>();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				Debug.assertNotNull(name);
				if ("money".equals(name)) {
					info.setMoney(Integer.parseInt(parser.nextText()));
				} else if ("cup".equals(name)) {
					info.setCup(Integer.parseInt(parser.nextText()));
				} else if ("buynewplayergift".equals(name)) {
					info.setBuyNewPlayerGift(Integer.parseInt(parser.nextText()));
					// Reading either gift tag also sets autoMove to 0, whatever the tag's value.
					info.setAutoMove(0);
				} else if ("buydoubleplayergift".equals(name)) {
					info.setBuyDoublePlayerGift(Integer.parseInt(parser
							.nextText()));
					info.setAutoMove(0);
				} else if ("speed".equals(name)) {
					info.setItemSpeedUp(Integer.parseInt(parser.nextText()));
				} else if ("missile".equals(parser.getName())) {
					info.setItemMissile(Integer.parseInt(parser.nextText()));
				} else if ("mine".equals(parser.getName())) {
					info.setItemMine(Integer.parseInt(parser.nextText()));
				} else if ("defense".equals(parser.getName())) {
					info.setItemDefense(Integer.parseInt(parser.nextText()));
				} else if ("bomb".equals(parser.getName())) {
					info.setItemBig(Integer.parseInt(parser.nextText()));
				} else if ("double".equals(parser.getName())) {
					info.setDouble(Integer.parseInt(parser.nextText()));
				} else if ("attrace".equals(parser.getName())) {
					info.setAttrace(Integer.parseInt(parser.nextText()));

				} else if ("nitrogen".equals(parser.getName())) {
					info.setNitrogen(Integer.parseInt(parser.nextText()));
				} else if ("overtime".equals(parser.getName())) {
					info.setOverTime(Integer.parseInt(parser.nextText()));
				} else if ("car".equals(parser.getName())) {
					// Repeated car tags add up, so a file with car 1 and then car 3 gives the list
					// [1, 3].
					info.car.add(Integer.parseInt(parser.nextText()));
				} else if ("streng".equals(parser.getName())) {
					info.streng.add(Integer.parseInt(parser.nextText()));
				} else if ("map".equals(parser.getName())) {
					map = new MapSave();
					int mapid = Integer.parseInt(parser.getAttributeValue(0));
					map.setMapid(mapid);
					map.setModelList(new ArrayList<ModelSave>());
				} else if ("model".equals(parser.getName())) {
					model = new ModelSave();
					int modelindex = Integer.parseInt(parser
							.getAttributeValue(0));
					model.setModelindex(modelindex);
					// Each model gets three task slots, all 0 until something marks them.
					model.setSuccessTaskId(new int[3]);
				} else if ("voice".equals(parser.getName())) {
					info.isVoiceEnable = Boolean.parseBoolean(parser.nextText());
				} else if ("vibrate".equals(parser.getName())) {
					info.isVibEnable = Boolean.parseBoolean(parser.nextText());
				} else if ("OperationMode".equals(parser.getName())) {
					info.OperationMode = Integer.parseInt(parser.nextText());
				} else if ("carindex".equals(parser.getName())) {
					info.CAR_ID = Integer.parseInt(parser.nextText());
				} else if ("mapindex".equals(parser.getName())) {
					info.MAP_ID = Integer.parseInt(parser.nextText());
				} else if ("modelindex".equals(parser.getName())) {
					info.MAP_ID_INDEX = Integer.parseInt(parser.nextText());
				} else if ("guide".equals(parser.getName())) {
					info.Guide = Boolean.parseBoolean(parser.nextText());
				} else if ("goldguide".equals(parser.getName())) {
					info.mGoldGuide = Boolean.parseBoolean(parser.nextText());
				} else if ("newplayergift".equals(parser.getName())) {
					info.mNewPlayerGift = Boolean
							.parseBoolean(parser.nextText());
				} else if ("lastlogindate".equals(parser.getName())) {
					info.mLastLoginDate = Long.parseLong(parser.nextText());
				} else if (parseSkillLv(parser, info)) {
					// skill level already read by parseSkillLv
				} else if ("availableSlot".equals(parser.getName())) {
					// availableSlot and the tags after it are reached only when parseSkillLv
					// returns false, so a tag named like a skill is always read as a skill level
					// first.
					info.setAvailableSlot(Integer.parseInt(parser.nextText()));
				} else if ("thirdInstruction".equals(parser.getName())) {
					info.thirdInstruction = Boolean.parseBoolean(parser
							.nextText());
				} else if ("oil".equals(parser.getName())) {
					info.setOil(Integer.parseInt(parser.nextText().toString()));
				} else if ("oildate".equals(parser.getName())) {
					info.setOilDate(Long.parseLong(parser.nextText()
							.toString()));
				} else if ("revengedate".equals(parser.getName())) {
					info.revengedate = Long.parseLong(parser.nextText()
							.toString());
				} else if ("spacialattr".equals(parser.getName())) {
					info.spacialattr = Integer.parseInt(parser.nextText()
							.toString());

				} else if ("neededrevenge".equals(parser.getName())) {
					info.neededrevenge = Integer.parseInt(parser.nextText()
							.toString());
				} else if ("openedmapcount".equals(parser.getName())) {
					info.openedMapCount = Integer.parseInt(parser.nextText()
							.toString());
				}
				break;
			case XmlPullParser.END_TAG:
				// A model end tag attaches the model to the map being read, so model elements must
				// sit inside a map element; one outside it meets a null map.
				if ("model".equals(parser.getName())) {
					map.getModelList().add(model);
					model = null;
				}
				// A map end tag appends the finished MapSave, with its models, to info.map and
				// clears the holder for the next map.
				if ("map".equals(parser.getName())) {
					info.map.add(map);
					map = null;
				}
				break;
			}
			eType = parser.next();
		}
	}

}
