/*
 * Builds the in-game shop catalogue by creating one PayItem per purchasable thing and registering
 * it on the shared Item singleton under an integer id. initPayInfo must run before anything looks
 * items up by those ids, since it is the only code here that fills Item. Prices come in two
 * currencies: priceRmb appears to be in hundredths of a yuan (600 with the note 6元) and priceGold
 * in in-game coins. The nested MultiGold class holds the gold-pack tables and derives their
 * display text once in its static initializer, which the loop at the end of initPayInfo reads.
 */
package com.belletra.jsbc.play.item.data;

/**
 * 支付道具信息，所有收费界面内容显示于此
 */
class ItemPayInfo_Free {

    /**
     * Each block follows the same pattern: new PayItem, set fields, then
     * Item.getInstance().add(id, item). A fresh PayItem is created every time, so no registered
     * entry shares an object with another. Ids are grouped by kind: 1–10 consumables and gold-race
     * items, 102–108 cars, 201–208 upgrades, 301–308 slots and gold packs, 401–405 tickets, cups
     * and gifts.
     */
    protected void initPayInfo() {
        PayItem payItem = new PayItem();
        payItem.name = "道具: 油箱";
        // priceGold is in whole coins, so 5000000 is the 500万 in the note; priceRmb 600 is read as
        // 6 yuan by the same hundredths scale that MultiGold divides by 100.
        payItem.priceGold = 5000000;// 500万
        payItem.priceRmb = 600;// 6元
        // buyNum is how many units one purchase grants, matching the "10个" in the description.
        payItem.buyNum = 10;
        payItem.payId = "Oil";
        payItem.desc = "加油桶，用以进行在线PK，6元10个！";
        Item.getInstance().add(404, payItem);

        payItem = new PayItem();
        payItem.name = "追踪飞弹";
        payItem.priceGold = 60000;
        payItem.priceRmb = 100;
        payItem.buyNum = 5;
        payItem.payId = "Missile";
        payItem.desc = "追踪飞弹，追踪索敌，1元5枚！";
        Item.getInstance().add(1, payItem);

        payItem = new PayItem();
        payItem.name = "炸弹陷阱";
        payItem.priceGold = 60000;
        payItem.priceRmb = 100;
        payItem.buyNum = 5;
        payItem.payId = "Mine";
        payItem.desc = "炸弹陷阱，阻敌利器，1元5枚！";
        Item.getInstance().add(2, payItem);

        payItem = new PayItem();
        payItem.name = "加速器";
        payItem.priceGold = 50000;
        payItem.priceRmb = 100;
        payItem.buyNum = 6;
        payItem.payId = "SpeedUp";
        payItem.desc = "加速器，1元6枚！";
        Item.getInstance().add(4, payItem);

        payItem = new PayItem();
        payItem.name = "黄金盾牌";
        payItem.priceGold = 50000;
        payItem.priceRmb = 100;
        payItem.buyNum = 5;
        payItem.payId = "Defense";
        payItem.desc = "黄金盾牌，逢凶化吉，1元5枚";
        Item.getInstance().add(3, payItem);

        // This entry's description promises 2 units plus 10 of each other item, but the code sets
        // only buyNum = 2 here; any extra grants are not set up in this method.
        payItem = new PayItem();
        payItem.name = "雷霆之力";
        payItem.priceGold = 3880000;
        payItem.priceRmb = 600;
        payItem.buyNum = 2;
        payItem.payId = "Big";
        payItem.desc = "雷霆之力，绝世杀器，6元2枚, 其他道具各加10枚！";
        Item.getInstance().add(5, payItem);

        // Car entries set no buyNum and carry both an RMB and a gold price, so either currency can
        // buy them. Their ids run 102–108 and payIds Car_2 to Car_8, keeping the id minus 100
        // equal to the payId suffix.
        payItem = new PayItem();
        payItem.name = "车：宝马";
        payItem.priceRmb = 600;
        payItem.priceGold = 2560000;
        payItem.payId = "Car_2";
        payItem.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
        Item.getInstance().add(102, payItem);

        payItem = new PayItem();
        payItem.name = "车：迈凯轮";
        payItem.priceRmb = 600;
        payItem.priceGold = 5120000;
        payItem.payId = "Car_3";
        payItem.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
        Item.getInstance().add(103, payItem);

        payItem = new PayItem();
        payItem.name = "车：兰博基尼";
        payItem.priceRmb = 600;
        payItem.priceGold = 10240000;
        payItem.payId = "Car_4";
        payItem.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
        Item.getInstance().add(104, payItem);

        payItem = new PayItem();
        payItem.name = "车：科尼塞克";
        payItem.priceRmb = 600;
        payItem.priceGold = 20480000;
        payItem.payId = "Car_5";
        payItem.desc = "购买科尼塞克需6元，支付6元即可直接购买，是否购买？";
        Item.getInstance().add(105, payItem);

        payItem = new PayItem();
        payItem.name = "车：布加迪";
        payItem.priceRmb = 3000;
        payItem.priceGold = 40960000;
        payItem.payId = "Car_6";
        payItem.desc = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
        Item.getInstance().add(106, payItem);

        payItem = new PayItem();
        payItem.name = "车：法拉利";
        payItem.priceRmb = 3000;
        payItem.priceGold = 40960000;
        payItem.payId = "Car_7";
        payItem.desc = "购买法拉利需30元，支付30元即可直接购买，是否购买？";
        Item.getInstance().add(107, payItem);

        payItem = new PayItem();
        payItem.name = "车：公牛";
        payItem.priceRmb = 3000;
        payItem.priceGold = 40960000;
        payItem.payId = "Car_8";
        payItem.desc = "购买公牛需30元，支付30元即可直接购买，是否购买？";
        Item.getInstance().add(108, payItem);

        // Upgrade ids 201–208 pair with EnchanceCar_1 to _8; the id minus 200 is the payId suffix.
        // The gold price climbs by car while the RMB price stays at 400 until the last entry.
        payItem = new PayItem();
        payItem.name = "强化: 大黄蜂";
        payItem.priceRmb = 400;
        payItem.priceGold = 1280000;
        payItem.payId = "EnchanceCar_1";
        payItem.desc = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(201, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 宝马";
        payItem.priceRmb = 400;
        payItem.priceGold = 1280000;
        payItem.payId = "EnchanceCar_2";
        payItem.desc = "全方位强化宝马，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(202, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 迈凯轮";
        payItem.priceRmb = 400;
        payItem.priceGold = 2560000;
        payItem.payId = "EnchanceCar_3";
        payItem.desc = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(203, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 兰博基尼";
        payItem.priceRmb = 400;
        payItem.priceGold = 5120000;
        payItem.payId = "EnchanceCar_4";
        payItem.desc = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(204, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 科尼塞克";
        payItem.priceRmb = 400;
        payItem.priceGold = 7680000;
        payItem.payId = "EnchanceCar_5";
        payItem.desc = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(205, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 布加迪";
        payItem.priceRmb = 400;
        payItem.priceGold = 10240000;
        payItem.payId = "EnchanceCar_6";
        payItem.desc = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(206, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 法拉利";
        payItem.priceRmb = 400;
        payItem.priceGold = 12800000;
        payItem.payId = "EnchanceCar_7";
        payItem.desc = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
        Item.getInstance().add(207, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 公牛";
        payItem.priceRmb = 2000;
        payItem.priceGold = 16400000;
        payItem.payId = "EnchanceCar_8";
        payItem.desc = "全方位强化公牛，极限超越，永久有效，仅需20元！";
        Item.getInstance().add(208, payItem);

        // Gold-race items set only priceRmb and buyNum 1, with no priceGold, so they are priced in
        // RMB alone.
        payItem = new PayItem();
        payItem.name = "黄金赛道具：加速";
        payItem.priceRmb = 200;
        payItem.payId = "AddSpeed";
        payItem.desc = "越快钱越多！提升你的爱车速度！仅需2元！";
        payItem.buyNum = 1;
        Item.getInstance().add(9, payItem);

        payItem = new PayItem();
        payItem.name = "黄金赛道具：加时";
        payItem.payId = "AddTime";
        payItem.buyNum = 1;
        payItem.priceRmb = 200;
        payItem.desc = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
        Item.getInstance().add(7, payItem);

        payItem = new PayItem();
        payItem.name = "黄金赛道具：双倍";
        payItem.payId = "DoublePrize";
        payItem.buyNum = 1;
        payItem.priceRmb = 200;
        payItem.desc = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
        Item.getInstance().add(10, payItem);

        payItem = new PayItem();
        payItem.name = "黄金赛道具：吸金";
        payItem.payId = "AutoEatGold";
        payItem.buyNum = 1;
        payItem.priceRmb = 200;
        payItem.desc = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
        Item.getInstance().add(8, payItem);

        payItem = new PayItem();
        payItem.name = "黄金赛门票";
        payItem.payId = "GoldRaceTicket";
        payItem.buyNum = 1;
        payItem.priceRmb = 200;
        payItem.desc = "时间未到，花费2元即可直接进入！";
        Item.getInstance().add(6, payItem);

        // Slot ids 301 and 302 sit directly below the gold-pack range that starts at 303, so the
        // two ranges meet without overlapping.
        payItem = new PayItem();
        payItem.name = "道具槽4";
        payItem.payId = "AddSlot_4";
        payItem.buyNum = 1;
        payItem.priceRmb = 100;
        payItem.desc = "道具槽，可多带一种道具，1元一个！";
        Item.getInstance().add(301, payItem);

        payItem = new PayItem();
        payItem.name = "道具槽5";
        payItem.payId = "AddSlot_5";
        payItem.buyNum = 1;
        payItem.priceRmb = 100;
        payItem.desc = "道具槽，可多带一种道具，1元一个！";
        Item.getInstance().add(302, payItem);

        payItem = new PayItem();
        payItem.name = "奖杯";
        payItem.payId = "Cup";
        payItem.buyNum = 10;
        payItem.priceGold = 5000000;// 500万
        payItem.priceRmb = 600;// 6元
        payItem.desc = "奖杯，用以解锁关卡，500万金币10个！";
        Item.getInstance().add(401, payItem);

        payItem = new PayItem();
        payItem.name = "新手礼包";
        payItem.payId = "NewPlayerGift";
        payItem.buyNum = 1;
        payItem.priceRmb = 200;
        payItem.desc = "新手礼包，超值划算，只能购买一次，2元一个！";
        Item.getInstance().add(405, payItem);

        // Id 405 is passed again here and in the next two blocks, the same id used for the
        // new-player gift above, so four entries go to Item under one key.
        payItem = new PayItem();
        payItem.name = "超值礼包";
        payItem.payId = "czgift";
        payItem.buyNum = 1;
        payItem.priceRmb = 1000;
        payItem.desc = "超值礼包";
        Item.getInstance().add(405, payItem);

        payItem = new PayItem();
        payItem.name = "尊享礼包";
        payItem.payId = "zxgift";
        payItem.buyNum = 1;
        payItem.priceRmb = 2000;
        payItem.desc = "尊享礼包";
        Item.getInstance().add(405, payItem);

        payItem = new PayItem();
        payItem.name = "豪车礼包";
        payItem.payId = "hcgift";
        payItem.buyNum = 1;
        payItem.priceRmb = 2000;
        payItem.desc = "豪车礼包";
        Item.getInstance().add(405, payItem);

        // MultiGold.COUNT is a compile-time constant, so reading it does not initialise MultiGold.
        // The first read of MultiGold.NAME does, which runs the static block and fills NAME and
        // DESC before they are copied.
        for (int i = 0; i < MultiGold.COUNT; i++) {
            payItem = new PayItem();
            payItem.name = MultiGold.NAME[i];
            payItem.priceRmb = MultiGold.PRICE_RMB[i];
            payItem.giveGold = MultiGold.GIVE_GOLD[i];
            payItem.payId = MultiGold.PAY_ID[i];
            payItem.desc = MultiGold.DESC[i];
            // Ids are 303 + i, so the six packs take 303 through 308. With i = 0 the entry is
            // Gold_1 at price 100, giving 600000 coins.
            Item.getInstance().add(303 + i, payItem);
        }
    }

    /**
     * Parallel arrays indexed 0..COUNT-1 describe the gold packs, so each array must keep exactly
     * COUNT entries in the same order.
     */
    private static final class MultiGold {
        public static final int COUNT = 6;
        public static final String[] NAME = new String[COUNT];
        public static final int[] PRICE_RMB = { 100, 200, 600, 1000, 1500, 2000 };
        /**
         * Coins granted per pack. Each value is an exact multiple of 10000, so the 万 figure shown
         * in NAME and DESC loses nothing to integer division.
         */
        public static final int[] GIVE_GOLD = { 600000, 1280000, 6000000, 7180000,
                9880000, 15880000 };
        public static final String[] PAY_ID = { "Gold_1", "Gold_2", "Gold_6",
                "Gold_10", "Gold_15", "Gold_20" };
        public static final String[] DESC = new String[COUNT];

        static {
            // Field initialisers run in textual order before this block, so PRICE_RMB and
            // GIVE_GOLD are already set when it reads them.
            for (int i = 0; i < COUNT; i++) {
                // Integer division turns hundredths into whole yuan: 100 gives 1 and 1500 gives
                // 15. A price that is not a multiple of 100 would be truncated in the text.
                int rmb = PRICE_RMB[i] / 100;
                // For i = 3 the name is "金币: " + 7180000 / 10000, which gives "金币: 718万".
                NAME[i] = "金币: " + GIVE_GOLD[i] / 10000 + "万";
                // %1$d takes rmb and %2$d takes the 万 count. For i = 0 this yields "...1元60万！",
                // and for i = 5 it yields "...20元1588万！".
                DESC[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！",rmb, GIVE_GOLD[i]/10000);
            }
        }
    }

}
