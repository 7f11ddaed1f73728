package com.belletra.jsbc.play;

import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * The special attribute of the player's car (PlayerInfo.spacialattr): BLESS doubles the gold
 * won in a race (bless); MIRACLE gives one extra big bomb (item 5) at every race start, which
 * is used before the bought ones and cleared on restart or exit (ClearMiracle). The state is
 * static and shared by the UI and 3D threads.
 */
public class CarSpecialAttrbuteSystem extends RaceGameSystem {

	private static final int NONE = 0;
	private static final int BLESS = 1;
	private static final int MIRACLE = 2;

	private static int sCurrentAttribute = NONE;

	public CarSpecialAttrbuteSystem(Race race) {
		super(race.getGameContext());
		synchronized (CarSpecialAttrbuteSystem.class) {
			sCurrentAttribute = PlayerInfo.getInstance().spacialattr;
		}
	}

	public static synchronized int getCurrentCarSpicalAttribute() {
		return sCurrentAttribute;
	}

	/** The gold of a race after the attribute: doubled with BLESS. */
	public static synchronized int bless(int gold) {
		return sCurrentAttribute == BLESS ? gold * 2 : gold;
	}

	/** Drops the extra big bomb of MIRACLE. */
	public static synchronized void ClearMiracle() {
		PlayerInfo.getInstance().setExtraBig_SpecialCarAttribute(0);
	}

	/**
	 * The player used an item (UI thread, after the item count is lowered): a big bomb is
	 * taken from the extra one first, so the bought count stays.
	 */
	public static synchronized void triggerAttack(int itemType) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		if (itemType == Item.BIG_BOMB && info.getExtraBig_SpecialCarAttribute() > 0) {
			info.setExtraBig_SpecialCarAttribute(info.getExtraBig_SpecialCarAttribute() - 1);
			info.setItemBig(info.getItemBig() + 1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		boolean miracle;
		synchronized (CarSpecialAttrbuteSystem.class) {
			miracle = sCurrentAttribute == MIRACLE;
			if (miracle) {
				PlayerInfo.getInstance().setExtraBig_SpecialCarAttribute(1);
			}
		}
		if (miracle) {
			Handler2D.updateItemNum(Item.BIG_BOMB);
		}
	}
}
