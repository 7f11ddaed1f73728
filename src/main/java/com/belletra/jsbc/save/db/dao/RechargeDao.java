package com.belletra.jsbc.save.db.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.Recharge;

/** Data access for the Recharge table. */
public class RechargeDao extends BaseDao<Recharge> {

    public RechargeDao(Context context, Class<Recharge> clazz) {
        super(context, clazz);
    }
}
