/*
 * Builds this payment channel's shop catalogue and registers it in the shared Item singleton when
 * initPayInfo runs. Each entry is a new PayItem filled in field by field and passed to
 * Item.getInstance().add under a fixed integer key, and those keys identify goods to other code.
 * Hand-written entries come first, then a loop adds six gold packs from the nested MultiGold
 * tables.
 */
package com.belletra.jsbc.play.item.data;

class ItemPayInfo_Liantong extends ItemPayInfo {

	/**
	 * Allocates a new PayItem before each entry while reusing the local variable, so later
	 * assignments never change an object that is already registered.
	 */
	@Override
	public void initPayInfo() {
		PayItem item = null;

		// / 010 items
		item = new PayItem();
		item.name = "道具: 油箱";
		item.priceGold = 100000;
		// priceRmb counts hundredths of a yuan, so 500 matches the 5元 in desc; MultiGold divides
		// by 100 the same way.
		item.priceRmb = 500;
		item.buyNum = 10;
		item.payId = "130827009559";
		item.desc = "普通油箱，用以进行在线PK，5元10个！";
		Item.getInstance().add(404, item);

		item = new PayItem();
		item.name = "流星飞弹";
		item.priceGold = 60000;
		item.priceRmb = 100;
		item.buyNum = 5;
		item.payId = "130827009559";
		item.desc = "流星飞弹，追踪索敌，1元5枚！";
		Item.getInstance().add(1, item);

		item = new PayItem();
		item.name = "霹雳暴雷";
		item.priceGold = 60000;
		item.priceRmb = 100;
		item.buyNum = 5;
		item.payId = "130827009560";
		item.desc = "霹雳暴雷，阻敌利器，1元5枚！";
		Item.getInstance().add(2, item);

		item = new PayItem();
		item.name = "雷霆极速";
		item.priceGold = 50000;
		item.priceRmb = 100;
		item.buyNum = 6;
		item.payId = "130827009558";
		item.desc = "风驰电掣，雷霆极速，1元6枚！";
		Item.getInstance().add(4, item);

		item = new PayItem();
		item.name = "钢铁壁垒";
		item.priceGold = 50000;
		item.priceRmb = 100;
		item.buyNum = 5;
		item.payId = "131112015137";
		item.desc = "钢铁壁垒，逢凶化吉，1元5枚";
		Item.getInstance().add(3, item);

		item = new PayItem();
		item.name = "雷霆万钧";
		item.priceGold = 100000;
		item.priceRmb = 200;
		item.buyNum = 1;
		item.payId = "131112015138";
		item.desc = "雷霆万钧，绝世杀器，2元1枚";
		Item.getInstance().add(5, item);

		// / 020 CAR
		item = new PayItem();
		item.name = "兰博基尼"; // 兰博基尼
		item.priceRmb = 600;
		// priceGold is written as 0, which is also the value an unset int field holds, and buyNum
		// stays at its default of 0.
		item.priceGold = 0;
		item.payId = "130628006429";
		item.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";

		Item.getInstance().add(103, item);

		item = new PayItem();
		item.name = "车：布加迪"; // 布加迪, 30元
		item.priceRmb = 3000;
		item.priceGold = 0;
		item.payId = "U39";
		item.desc = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
		Item.getInstance().add(106, item);

		// / 030 car enhancement
		item = new PayItem();
		item.name = "强化: 大黄蜂"; // 强化大黄蜂
		// Upgrade entries set neither priceGold nor buyNum, so both keep the Java default of 0.
		item.priceRmb = 400;
		item.payId = "130628006436";
		item.desc = "全方位强化大黄蜂，极限超越， 永久有效，仅需4元！";
		Item.getInstance().add(201, item);

		item = new PayItem();
		item.name = "强化: 兰博基尼"; // 强化兰博基尼
		item.priceRmb = 2000;
		item.payId = "130827009551";
		item.desc = "全方位强化兰博基尼，极限超越， 永久有效，仅需20元！";
		Item.getInstance().add(208, item);

		// / 050 gold race
		item = new PayItem();
		item.name = "黄金赛道具：加速"; // 加速，
		item.priceRmb = 200;
		item.payId = "130827009557";
		item.desc = "越快钱越多！提升你的爱车速度！仅需2元！";
		item.buyNum = 1;
		Item.getInstance().add(9, item);

		item = new PayItem();
		item.name = "黄金赛道具：加时"; // 加时，
		item.payId = "130827009556";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
		Item.getInstance().add(7, item);

		item = new PayItem();
		item.name = "黄金赛道具：双倍"; // ，双倍
		item.payId = "130827009555";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
		Item.getInstance().add(10, item);

		item = new PayItem();
		item.name = "黄金赛道具：吸金"; // 吸金，
		item.payId = "130827009554";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
		Item.getInstance().add(8, item);

		item = new PayItem();
		item.name = "黄金赛门票"; // ，门票，
		item.payId = "130827009553";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "时间未到，花费2元即可直接进入！";
		Item.getInstance().add(6, item);

		// / 060 ADD slot
		item = new PayItem();
		item.name = "道具槽4"; // 道具4
		item.payId = "131112015146";
		item.buyNum = 1;
		item.priceRmb = 100;
		item.desc = "可多带一种道具";
		Item.getInstance().add(301, item);

		item = new PayItem();
		item.name = "道具槽5";
		item.payId = "131112015147";
		item.buyNum = 1;
		item.priceRmb = 100;
		item.desc = "可多带一种道具";
		Item.getInstance().add(302, item);

		// 070 Cup and gift

		item = new PayItem();
		item.name = "奖杯"; // 奖杯
		item.payId = "131112015148";
		item.buyNum = 10;
		item.priceRmb = 600;
		item.desc = "6元10个奖杯";
		Item.getInstance().add(401, item);

		item = new PayItem();
		item.name = "新手礼包";
		item.payId = "131112015149";
		item.buyNum = 1;
		item.priceRmb = 500;
		item.desc = "5元一个新手礼包";
		Item.getInstance().add(405, item);

		// gold packs are stored from index 303 on
		final int satrt = 303;
		// Keys run from 303 to 303 + COUNT - 1, so 303 to 308; a COUNT larger than the MultiGold
		// arrays would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < MultiGold.COUNT; i += 1) {
			item = new PayItem();
			item.name = MultiGold.NAME[i];
			item.priceRmb = MultiGold.PRICE_RMB[i];
			// Gold packs carry the granted amount in giveGold and leave priceGold and buyNum at 0.
			item.giveGold = MultiGold.GIVE_GOLD[i];
			item.payId = MultiGold.PAY_ID[i];
			item.desc = MultiGold.DESC[i];

			Item.getInstance().add(i + satrt, item);
		}

	}
	
	/**
	 * Parallel arrays indexed 0 to COUNT-1; NAME and DESC are derived from PRICE_RMB and
	 * GIVE_GOLD, so edits to those arrays change the text as well.
	 */
	private static final class MultiGold {
		public static final int COUNT = 6;
		public static final String[] NAME;
		public static final int[] PRICE_RMB = { 100, 200, 500, 1000, 1500, 3000 };
		public static final int[] GIVE_GOLD = { 600000, 1280000, 3280000, 7160000,
				9880000, 23800000 };
		public static final String[] PAY_ID;
		public static final String[] DESC;
		static {
			// PRICE_RMB and GIVE_GOLD are set up before this block because their initializers come
			// earlier in the class. Reading COUNT does not run the block, since COUNT is a
			// compile-time constant; the first read of NAME does.
			NAME = new String[COUNT];
			DESC = new String[COUNT];
			PAY_ID = new String[COUNT];
			PAY_ID[0] = "131112015140";
			PAY_ID[1] = "131112015141";
			PAY_ID[2] = "131112015142";
			PAY_ID[3] = "131112015143";
			PAY_ID[4] = "131112015144";
			PAY_ID[5] = "131112015145";

			for(int i=0;i<COUNT;++i){
				// Integer division truncates; for i = 2, 500/100 gives cny 5 and 3280000/10000
				// gives 328, so NAME is "金币: 328万" and DESC is "5元/328万金币".
				int cny = PRICE_RMB[i]/100; //a yuan
				NAME[i] = "金币: " + GIVE_GOLD[i]/10000 + "万";
				DESC[i] = String.format("%1$d元/%2$d万金币", cny,GIVE_GOLD[i]/10000);
			}
		}
	}

}
