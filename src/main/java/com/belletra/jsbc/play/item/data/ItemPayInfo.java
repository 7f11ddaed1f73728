package com.belletra.jsbc.play.item.data;

public abstract class ItemPayInfo
{
	public abstract void initPayInfo();
}
