/*
 * Gives BaseDao's generic row mapping to UserBehaviorSingle rows; it only fixes the type and adds
 * nothing.
 */
package com.belletra.jsbc.save.db.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.UserBehaviorSingle;

/** Data access for the UserBehaviorSingle table. */
public class UserBehaviorSingleDao extends BaseDao<UserBehaviorSingle> {

    public UserBehaviorSingleDao(Context context, Class<UserBehaviorSingle> clazz) {
        super(context, clazz);
    }
}
