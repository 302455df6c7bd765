/*
 * Gives AbDBDaoImpl access to Token records through a DBHelper made from the given context.
 */
package com.milevia.magickey.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.Token;

public class TokenDao extends AbDBDaoImpl<Token> {
    public TokenDao(Context context) {
        super(new DBHelper(context), Token.class);
    }
}
