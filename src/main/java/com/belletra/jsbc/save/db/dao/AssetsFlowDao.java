package com.belletra.jsbc.save.db.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.AssetsFlow;

/** Data access for the AssetsFlow table. */
public class AssetsFlowDao extends BaseDao<AssetsFlow> {

    public AssetsFlowDao(Context context, Class<AssetsFlow> clazz) {
        super(context, clazz);
    }
}
