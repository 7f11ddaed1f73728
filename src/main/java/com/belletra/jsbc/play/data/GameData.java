/*
 * Builds the start snapshot from PlayerInfo and the player's item counts, and flattens it to a
 * Parcel as plain ints plus the Console parcelable. writeToParcel and createFromParcel must write
 * and read the same fields in the same order. The optional item list is framed by a count, with -1
 * meaning no list.
 */
package com.belletra.jsbc.play.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * What the race activity (possibly in its own process) needs to start a race: the race
 * descriptor, the player's loadout, whether a big gold coin is given, and the Console switches.
 * It travels as the "gameData" Intent extra.
 */
public class GameData implements Parcelable {

	/**
	 * This order differs from EquipItemInfo's slot order, but EquipItemInfo places each item by
	 * its type, so the order here does not matter.
	 */
	private static final int[] RACE_ITEMS = { Item.MISSILE, Item.MINE, Item.DEFENSE, Item.SPEED_UP, Item.BIG_BOMB };

	private final RaceDescriptor mRaceDescriptor;
	private final PlayerData mPlayerData;
	private final boolean mGivingBigGold;
	private final Console mConsole;

	private GameData(RaceDescriptor raceDescriptor, PlayerData playerData, boolean givingBigGold, Console console) {
		mRaceDescriptor = raceDescriptor;
		mPlayerData = playerData;
		mGivingBigGold = givingBigGold;
		mConsole = console;
	}

	/**
	 * A snapshot of the chosen race from PlayerInfo (CAR_ID, MAP_ID, MAP_ID_INDEX, MAP_ID_TYPE).
	 * A race that is not a gold race starts with items 1..5 at the player's counts; callers may
	 * replace them.
	 */
	public static GameData create(RaceDescriptor.RaceMode mode) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		RaceDescriptor desc = new RaceDescriptor();
		desc.mode = mode;
		desc.mapId = info.MAP_ID;
		desc.mapIndex = info.MAP_ID_INDEX;
		desc.mapType = info.MAP_ID_TYPE;
		PlayerData playerData = new PlayerData();
		playerData.getEquipCarInfo().setCarIndex(info.CAR_ID);
		// A gold race leaves the item info null, which writeToParcel sends as -1.
		if (!Util.isGoldRace(desc.mapId)) {
			EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[RACE_ITEMS.length];
			for (int i = 0; i < items.length; i++) {
				items[i] = new EquipItemInfo.EquipItem(RACE_ITEMS[i], Util.getPlayerItemNum(RACE_ITEMS[i]), true);
			}
			playerData.setEquipItemInfo(new EquipItemInfo(items));
		}
		// The big-gold flag and the Console are taken as they are at the moment create runs.
		return new GameData(desc, playerData, Handler3D.entryGlodRaceFromBuy, Console.getInstance());
	}

	public RaceDescriptor getRaceDescriptor() {
		return mRaceDescriptor;
	}

	public PlayerData getPlayerData() {
		return mPlayerData;
	}

	public boolean isGivingBigGold() {
		return mGivingBigGold;
	}

	public Console getConsole() {
		return mConsole;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The mode travels as its ordinal and is read back with values()[ordinal], so both sides
		// need the same enum order.
		dest.writeInt(mRaceDescriptor.mode.ordinal());
		dest.writeInt(mRaceDescriptor.mulitType);
		dest.writeInt(mRaceDescriptor.mapId);
		dest.writeInt(mRaceDescriptor.mapIndex);
		dest.writeInt(mRaceDescriptor.mapType);
		dest.writeInt(mPlayerData.getEquipCarInfo().getCarIndex());
		EquipItemInfo itemInfo = mPlayerData.getEquipItemInfo();
		if (itemInfo == null) {
			dest.writeInt(-1);
		} else {
			EquipItemInfo.EquipItem[] items = itemInfo.getEquipItems();
			// The count is always 5 here, because getEquipItems has no null slot.
			dest.writeInt(items.length);
			for (EquipItemInfo.EquipItem item : items) {
				dest.writeInt(item.type);
				dest.writeInt(item.num);
				dest.writeInt(item.enable ? 1 : 0);
			}
		}
		dest.writeInt(mGivingBigGold ? 1 : 0);
		dest.writeParcelable(mConsole, flags);
	}

	public static final Parcelable.Creator<GameData> CREATOR = new Parcelable.Creator<GameData>() {
		@Override
		public GameData createFromParcel(Parcel in) {
			RaceDescriptor desc = new RaceDescriptor();
			desc.mode = RaceDescriptor.RaceMode.values()[in.readInt()];
			desc.mulitType = in.readInt();
			desc.mapId = in.readInt();
			desc.mapIndex = in.readInt();
			desc.mapType = in.readInt();
			PlayerData playerData = new PlayerData();
			playerData.getEquipCarInfo().setCarIndex(in.readInt());
			int itemNum = in.readInt();
			// Any count from zero up rebuilds an EquipItemInfo; -1 leaves the item info null, as
			// it was written.
			if (itemNum >= 0) {
				EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[itemNum];
				for (int i = 0; i < itemNum; i++) {
					// Java evaluates arguments left to right, so type, num and enable are read in
					// the order they were written.
					items[i] = new EquipItemInfo.EquipItem(in.readInt(), in.readInt(), in.readInt() != 0);
				}
				playerData.setEquipItemInfo(new EquipItemInfo(items));
			}
			boolean givingBigGold = in.readInt() != 0;
			// Console's own class loader is passed so that its Creator can be found in the
			// receiving process.
			Console console = in.readParcelable(Console.class.getClassLoader());
			return new GameData(desc, playerData, givingBigGold, console);
		}

		@Override
		public GameData[] newArray(int size) {
			return new GameData[size];
		}
	};
}
