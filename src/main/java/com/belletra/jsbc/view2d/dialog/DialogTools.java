/*
 * Adds num to one of five PlayerInfo item counts, chosen by toolType 1 to 5 (missile, mine,
 * defense, speed-up, big), by reading the count and writing back the sum. For example, addItem(2,
 * 3) with 4 mines stores 7. Any other type throws RuntimeException.
 */
package com.belletra.jsbc.view2d.dialog;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class DialogTools {
	public static void addItem(int toolType, int num) {
		switch (toolType) {
		case 1:
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case 2:
			PlayerInfo.getInstance().setItemMine(
					PlayerInfo.getInstance().getItemMine() + num);
			break;
		case 3:
			PlayerInfo.getInstance().setItemDefense(
					PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case 4:
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case 5:
			PlayerInfo.getInstance().setItemBig(
					PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + toolType);
		}
	}
}
