/*
 * Fills the shared item registry, reached through Item.getInstance(), with every purchasable item
 * when initPayInfo runs, each entry a PayItem stored under an integer key. Fixed items are built
 * one at a time with a display name, a price in fen, an optional gold price, a per-purchase count,
 * a pay id and a description. The gold packs come from the nested MultiGold table, whose static
 * initializer builds their names and descriptions from the price and gold arrays before
 * initPayInfo reads them.
 */
package com.belletra.jsbc.play.item.data;

class ItemPayInfo_GameBase extends ItemPayInfo {
	/**
	 * 道具: 金币
	 */
	private static final class MultiGold {
		/**
		 * 道具种类
		 */
		public static final int COUNT = 6;
		/**
		 * 道具名字
		 */
		public static final String NAME[] = new String[COUNT];
		/**
		 * 道具对应金额 (单位：分 人民币)
		 */
		public static final int PRICE_RMB[] = { 100, 200, 600, 1000, 1500, 2000 };
		/**
		 * 对应赠送金额(单位：游戏中金币)
		 */
		public static final int GIVE_GOLD[] = { 600000, 1280000,
				6000000, 7180000, 9880000, 15880000 };
		/**
		 * 对应payID
		 */
		public static final String PAY_ID[] = { "001", "002", "003", "004",
				"005", "006" };
		/**
		 * 道具描述
		 */
		public static final String DESC[] = new String[COUNT];
		static {
			// Runs once, when MultiGold is first initialized, so NAME and DESC are filled before
			// initPayInfo reads them.
			for (int i = 0; i < COUNT; i++) {
				// Integer division truncates fen to whole yuan, so 1500 becomes 15, and a price
				// such as 150 would show as 1.
				int priceRmb = PRICE_RMB[i] / 100;
				// Gold is shown in units of ten thousand with truncation, so 1280000 becomes 128
				// and a remainder below 10000 is dropped.
				NAME[i] = "金币: " + GIVE_GOLD[i] / 10000 + "万";
				// The positional specifiers take the yuan value first and the ten-thousands value
				// second, so i = 1 gives 2 and 128.
				DESC[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！",
						priceRmb, GIVE_GOLD[i] / 10000);
			}
		}
	}

	/**
	 * The first argument to add is the registry key. Pay id strings repeat across entries (001
	 * appears for the fuel item, a car enhancement and the first gold pack), so only the integer
	 * key tells entries apart here.
	 */
	@Override
	public void initPayInfo() {

		// 道具 Oil
		PayItem Oil = new PayItem();
		Oil.name = "道具: 油箱";
		// priceGold is the cost in in-game gold and priceRmb is the cost in fen, so 600 matches
		// the 6 yuan in the description, and buyNum is how many units one purchase grants.
		Oil.priceGold = 100000;
		Oil.priceRmb = 600;
		Oil.buyNum = 10;
		Oil.payId = "001";
		Oil.desc ="加油桶，用以进行在线PK，6元10个！"; 
		Item.getInstance().add(404, Oil);
		// 道具 Missile
		PayItem Missile = new PayItem();
		Missile.name = "流星飞弹";
		Missile.priceGold = 60000;
		Missile.priceRmb = 100;
		Missile.buyNum = 5;
		Missile.payId = "002";
		Missile.desc = "流星飞弹，追踪索敌，1元5枚！";
		Item.getInstance().add(1, Missile);
		// 道具 Mine
		PayItem Mine = new PayItem();
		Mine.name = "霹雳暴雷";
		Mine.priceGold = 60000;
		Mine.priceRmb = 100;
		Mine.buyNum = 5;
		Mine.payId = "003";
		Mine.desc = "霹雳暴雷，阻敌利器，1元5枚！";
		Item.getInstance().add(2, Mine);
		// 道具 SpeedUp
		PayItem SpeedUp = new PayItem();
		SpeedUp.name = "雷霆极速";
		SpeedUp.priceGold = 50000;
		SpeedUp.priceRmb = 100;
		SpeedUp.buyNum = 6;
		SpeedUp.payId = "004";
		SpeedUp.desc = "风驰电掣，雷霆极速，1元6枚！";
		Item.getInstance().add(4, SpeedUp);
		// 道具 Defense
		PayItem Defense = new PayItem();
		Defense.name = "钢铁壁垒";
		Defense.priceGold = 50000;
		Defense.priceRmb = 100;
		Defense.buyNum = 5;
		Defense.payId = "005";
		Defense.desc = "钢铁壁垒，逢凶化吉，1元5枚";
		Item.getInstance().add(3, Defense);
		// 道具 Big
		PayItem Big = new PayItem();
		Big.name = "雷霆万钧";
		Big.priceGold = 3880000;
		Big.priceRmb = 600;
		Big.buyNum = 2;
		Big.payId = "006";
		Big.desc = "雷霆万钧，绝世杀器，6元2枚, 其他道具各加10枚！";
		Item.getInstance().add(5, Big);
		// 道具 Car_2
		PayItem Car_2 = new PayItem();
		// Car purchases set no buyNum and leave it at whatever PayItem defaults to, since a car is
		// bought once rather than in a bundle.
		Car_2.name = "车：宝马";
		Car_2.priceRmb = 600;
		Car_2.priceGold = 2560000;
		Car_2.payId = "007";
		Car_2.desc = "购买兰博基尼6元，支付6元即可直接购买，是否购买？";
		Item.getInstance().add(102, Car_2);
		// 道具 Car_3
		PayItem Car_3 = new PayItem();
		Car_3.name = "车：迈凯轮";
		Car_3.priceRmb = 600;
		Car_3.priceGold = 5120000;
		Car_3.payId = "008";
		Car_3.desc = "购买兰博基尼6元，支付6元即可直接购买，是否购买？";
		Item.getInstance().add(103, Car_3);
		// 道具 Car_4
		PayItem Car_4 = new PayItem();
		Car_4.name = "车：兰博基尼";
		Car_4.priceRmb = 600;
		Car_4.priceGold = 10240000;
		Car_4.payId = "009";
		Car_4.desc = "购买兰博基尼6元，支付6元即可直接购买，是否购买？";
		Item.getInstance().add(104, Car_4);
		// 道具 Car_5
		PayItem Car_5 = new PayItem();
		Car_5.name = "车：科尼塞克";
		Car_5.priceRmb = 600;
		Car_5.priceGold = 20480000;
		Car_5.payId = "010";
		Car_5.desc = "购买科尼塞克6元，支付6元即可直接购买，是否购买？";
		Item.getInstance().add(105, Car_5);
		// 道具 Car_6
		PayItem Car_6 = new PayItem();
		Car_6.name = "车：布加迪";
		Car_6.priceRmb = 3000;
		Car_6.priceGold = 40960000;
		Car_6.payId = "011";
		Car_6.desc = "购买柯尼塞格30元，支付30元即可直接购买，是否购买？";
		Item.getInstance().add(106, Car_6);
		// 道具 Car_7
		PayItem Car_7 = new PayItem();
		Car_7.name = "车：法拉利";
		Car_7.priceRmb = 3000;
		Car_7.priceGold = 40960000;
		Car_7.payId = "012";
		Car_7.desc = "购买法拉利30元，支付30元即可直接购买，是否购买？";
		Item.getInstance().add(107, Car_7);
		// 道具 Car_8
		PayItem Car_8 = new PayItem();
		Car_8.name = "车：公牛";
		Car_8.priceRmb = 3000;
		Car_8.priceGold = 40960000;
		Car_8.payId = "013";
		Car_8.desc = "购买公牛30元，支付30元即可直接购买，是否购买？";
		Item.getInstance().add(108, Car_8);
		// 道具 EnchanceCar_1
		PayItem EnchanceCar_1 = new PayItem();
		// The enhancement entries keep the same 400 fen price but raise the gold price car by car,
		// with keys 201 to 208 matching the car keys 102 to 108 minus 100 plus 200 where both
		// exist.
		EnchanceCar_1.name = "强化: 大黄蜂";
		EnchanceCar_1.priceRmb = 400;
		EnchanceCar_1.priceGold = 1280000;
		EnchanceCar_1.payId = "014";
		EnchanceCar_1.desc = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(201, EnchanceCar_1);
		// 道具 EnchanceCar_2
		PayItem EnchanceCar_2 = new PayItem();
		EnchanceCar_2.name = "强化: 宝马";
		EnchanceCar_2.priceRmb = 400;
		EnchanceCar_2.priceGold = 1280000;
		EnchanceCar_2.payId = "015";
		EnchanceCar_2.desc = "全方位强化宝马，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(202, EnchanceCar_2);
		// 道具 EnchanceCar_3
		PayItem EnchanceCar_3 = new PayItem();
		EnchanceCar_3.name = "强化: 迈凯轮";
		EnchanceCar_3.priceRmb = 400;
		EnchanceCar_3.priceGold = 2560000;
		EnchanceCar_3.payId = "001";
		EnchanceCar_3.desc = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(203, EnchanceCar_3);
		// 道具 EnchanceCar_4
		PayItem EnchanceCar_4 = new PayItem();
		EnchanceCar_4.name = "强化: 兰博基尼";
		EnchanceCar_4.priceRmb = 400;
		EnchanceCar_4.priceGold = 5120000;
		EnchanceCar_4.payId = "002";
		EnchanceCar_4.desc = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(204, EnchanceCar_4);
		// 道具 EnchanceCar_5
		PayItem EnchanceCar_5 = new PayItem();
		EnchanceCar_5.name = "强化: 科尼塞克";
		EnchanceCar_5.priceRmb = 400;
		EnchanceCar_5.priceGold = 7680000;
		EnchanceCar_5.payId = "003";
		EnchanceCar_5.desc = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(205, EnchanceCar_5);
		// 道具 EnchanceCar_6
		PayItem EnchanceCar_6 = new PayItem();
		EnchanceCar_6.name = "强化: 布加迪";
		EnchanceCar_6.priceRmb = 400;
		EnchanceCar_6.priceGold = 10240000;
		EnchanceCar_6.payId = "004";
		EnchanceCar_6.desc = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(206, EnchanceCar_6);
		// 道具 EnchanceCar_7
		PayItem EnchanceCar_7 = new PayItem();
		EnchanceCar_7.name = "强化: 法拉利";
		EnchanceCar_7.priceRmb = 400;
		EnchanceCar_7.priceGold = 12800000;
		EnchanceCar_7.payId = "005";
		EnchanceCar_7.desc = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
		Item.getInstance().add(207, EnchanceCar_7);
		// 道具 EnchanceCar_8
		PayItem EnchanceCar_8 = new PayItem();
		EnchanceCar_8.name = "强化: 公牛";
		EnchanceCar_8.priceRmb = 2000;
		EnchanceCar_8.priceGold = 16400000;
		EnchanceCar_8.payId = "006";
		EnchanceCar_8.desc = "全方位强化公牛，极限超越，永久有效，仅需20元！";
		Item.getInstance().add(208, EnchanceCar_8);

		// Gold race items carry only an RMB price and set no priceGold, so they can be bought only
		// with money.
		PayItem AddSpeed = new PayItem();
		AddSpeed.name = "黄金赛道具：加速";
		AddSpeed.priceRmb = 200;
		AddSpeed.payId = "007";
		AddSpeed.desc = "越快钱越多！提升你的爱车速度！仅需2元！";
		AddSpeed.buyNum = 1;
		Item.getInstance().add(9, AddSpeed);

		PayItem AddTime = new PayItem();
		AddTime.name = "黄金赛道具：加时";
		AddTime.payId = "008";
		AddTime.buyNum = 1;
		AddTime.priceRmb = 200;
		AddTime.desc = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
		Item.getInstance().add(7, AddTime);

		PayItem DoublePrize = new PayItem();
		DoublePrize.name = "黄金赛道具：双倍";
		DoublePrize.payId = "009";
		DoublePrize.buyNum = 1;
		DoublePrize.priceRmb = 200;
		DoublePrize.desc = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
		Item.getInstance().add(10, DoublePrize);

		PayItem AutoEatGold = new PayItem();
		AutoEatGold.name = "黄金赛道具：吸金";
		AutoEatGold.payId = "010";
		AutoEatGold.buyNum = 1;
		AutoEatGold.priceRmb = 200;
		AutoEatGold.desc = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
		Item.getInstance().add(8, AutoEatGold);

		PayItem GoldRaceTicket = new PayItem();
		GoldRaceTicket.name = "黄金赛门票";
		GoldRaceTicket.payId = "011";
		GoldRaceTicket.buyNum = 1;
		GoldRaceTicket.priceRmb = 200;
		GoldRaceTicket.desc = "时间未到，花费2元即可直接进入！";
		Item.getInstance().add(6, GoldRaceTicket);

		// Slot items use keys 301 and 302, which sit directly before the gold pack keys that the
		// final loop starts at 303.
		PayItem AddSlot_4 = new PayItem();
		AddSlot_4.name = "道具槽4";
		AddSlot_4.payId = "012";
		AddSlot_4.buyNum = 1;
		AddSlot_4.priceRmb = 100;
		AddSlot_4.desc = "道具槽，可多带一种道具，1元一个！";
		Item.getInstance().add(301, AddSlot_4);

		PayItem AddSlot_5 = new PayItem();
		AddSlot_5.name = "道具槽5";
		AddSlot_5.payId = "013";
		AddSlot_5.buyNum = 1;
		AddSlot_5.priceRmb = 100;
		AddSlot_5.desc = "道具槽，可多带一种道具，1元一个！";
		Item.getInstance().add(302, AddSlot_5);

		// 道具 奖杯
		PayItem Cup = new PayItem();
		// Cups use key 401, next to 404 and 405 for the fuel item and the starter pack, away from
		// the 301 to 308 range.
		Cup.name = "奖杯";
		Cup.payId = "014";
		Cup.buyNum = 10;
		Cup.priceRmb = 600;
		Cup.desc = "奖杯，用以解锁关卡，6元10个！";
		Item.getInstance().add(401, Cup);
		
		
		// 道具 新手礼包
		        PayItem newPlayerGift = new PayItem();
		        newPlayerGift.name = "新手礼包";
		        newPlayerGift.payId = "015";
		        newPlayerGift.buyNum = 1;
		        newPlayerGift.priceRmb = 200;
		        newPlayerGift.desc = "新手礼包，超值划算，只能购买一次，2元一个！";
		        Item.getInstance().add(405, newPlayerGift);

		// 道具 各种类的金币
		for (int i = 0; i < MultiGold.COUNT; i++) {
			// A new PayItem is created on each pass, so every key gets its own object rather than
			// a shared one.
			PayItem Gold = new PayItem();
			Gold.name = MultiGold.NAME[i];
			Gold.priceRmb = MultiGold.PRICE_RMB[i];
			// Gold packs set giveGold, the gold the buyer receives, and leave priceGold unset,
			// because they are bought with money to obtain gold.
			Gold.giveGold = MultiGold.GIVE_GOLD[i];
			Gold.payId = MultiGold.PAY_ID[i];
			Gold.desc = MultiGold.DESC[i];
			// With COUNT at 6 the keys run from 303 to 308; a larger COUNT would push keys further
			// along this contiguous range.
			Item.getInstance().add(303 + i, Gold);
		}
	}
}
