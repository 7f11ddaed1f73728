/*
 * Gives BaseDao's generic row mapping to UserBehaviorCycle rows; it only fixes the type and adds
 * nothing.
 */
package com.belletra.jsbc.save.db.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.UserBehaviorCycle;

/** Data access for the UserBehaviorCycle table. */
public class UserBehaviorCycleDao extends BaseDao<UserBehaviorCycle> {

    public UserBehaviorCycleDao(Context context, Class<UserBehaviorCycle> clazz) {
        super(context, clazz);
    }
}
