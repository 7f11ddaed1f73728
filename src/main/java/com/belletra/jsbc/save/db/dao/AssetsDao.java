package com.belletra.jsbc.save.db.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.Assets;

/** Data access for the Assets table. */
public class AssetsDao extends BaseDao<Assets> {

    public AssetsDao(Context context, Class<Assets> clazz) {
        super(context, clazz);
    }
}
