/*
 * Reads every row of the "classify" table whose cid matches the argument and turns each row into a
 * ClassIfy model. findAll opens the database through a fresh RawDBManager, runs one filtered query
 * and hands each cursor row to getModelByCursor. Any exception is logged and the list built so far
 * is returned, so callers get a non-null list that may be empty.
 */
package com.rentatro.junjun.japanlearn.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentatro.junjun.japanlearn.model.ClassIfy;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassIfyDao {
    public static List<ClassIfy> findAll(Context context, int cid) {
        List<ClassIfy> ClassIfys = new ArrayList<>();
        RawDBManager dbManager = new RawDBManager(context);
        Cursor cursor = null;
        try {
            dbManager.openDatabase();
            SQLiteDatabase sqLiteDatabase = dbManager.getDatabase();
            // The null column list selects every column, which getModelByCursor needs because it
            // looks up _id, cid, zh and ja by name.
            cursor = sqLiteDatabase.query("classify",
                    null,
                    "cid=?",//表示查询的条件
                    new String[]{String.valueOf(cid)},
                    null, null, null);

            while (cursor.moveToNext()) {
                ClassIfy ClassIfy = getModelByCursor(cursor);
                ClassIfys.add(ClassIfy);
            }
        } catch (Exception e) {
            LogUtil.e("jife", "e:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbManager.openDatabase();
        }
        return ClassIfys;
    }


    /**
     * Copies the current row's _id, cid, zh and ja into a new model, so the cursor must already
     * sit on a row, as the moveToNext loop ensures.
     */
    private static ClassIfy getModelByCursor(Cursor cursor) {
        ClassIfy contentItemModel = new ClassIfy();
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        contentItemModel.setId(id);
        int cid = cursor.getInt(cursor.getColumnIndex("cid"));
        contentItemModel.setCid(cid);
        String zh = cursor.getString(cursor.getColumnIndex("zh"));
        contentItemModel.setZh(zh);
        String ja = cursor.getString(cursor.getColumnIndex("ja"));
        contentItemModel.setJa(ja);

        return contentItemModel;
    }
}
