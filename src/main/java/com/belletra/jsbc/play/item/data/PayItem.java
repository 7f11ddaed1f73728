package com.belletra.jsbc.play.item.data;

public class PayItem {
	public int index; // storage index
	public String name;
	/**
	 * Hundredths of a yuan; 500 is shown to players as 5元.
	 */
	public int priceRmb; // rmb price
	public int priceGold;
	public String payId;
	public String desc; // description
	public int buyNum; // goods num
	public int giveGold;
}
