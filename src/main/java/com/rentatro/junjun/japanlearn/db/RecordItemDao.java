/*
 * Queries and updates the "records" table, whose rows carry an id, a category cid, a favorite flag
 * and zh/ja text. Each public method builds its own RawDBManager, opens it, runs one query or
 * update and maps rows to RecordItem through getModelByCursor. Lookups go by category, by a
 * favorite flag equal to 1, or by a paged substring match on zh. Failures are caught, so the list
 * methods return possibly empty lists and the update returns -1.
 */
package com.rentatro.junjun.japanlearn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentatro.junjun.japanlearn.model.RecordItem;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordItemDao {

    /**
     * Returns every record in category cid in table order; a cid with no rows gives an empty list.
     */
    public static List<RecordItem> findAll(Context context, int cid) {
        LogUtil.e("jife", "===findAll=category:" + cid);
        List<RecordItem> recordItems = new ArrayList<>();
        RawDBManager dbManager = new RawDBManager(context);
        Cursor cursor = null;
        try {
            dbManager.openDatabase();
            SQLiteDatabase sqLiteDatabase = dbManager.getDatabase();
            cursor = sqLiteDatabase.query("records",
                    null,
                    "cid=?",//表示查询的条件
                    new String[]{String.valueOf(cid)},
                    null, null, null);
            while (cursor.moveToNext()) {
                RecordItem recordItem = getModelByCursor(cursor);
                recordItems.add(recordItem);
            }
        } catch (Exception e) {
            LogUtil.e("jife", "===findAll=e:"+e.toString());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbManager.openDatabase();
        }
        return recordItems;
    }

    /**
     * The flag is matched as the string "1", so only rows stored with isfavorite equal to 1 count
     * as favorites.
     */
    public static List<RecordItem> findAllFavriate(Context context) {
        List<RecordItem> recordItems = new ArrayList<>();
        RawDBManager dbManager = new RawDBManager(context);
        Cursor cursor = null;
        try {
            dbManager.openDatabase();
            SQLiteDatabase sqLiteDatabase = dbManager.getDatabase();
            cursor = sqLiteDatabase.query("records",
                    null,
                    "isfavorite=?",//表示查询的条件
                    new String[]{String.valueOf(1)},
                    null, null, null);
            while (cursor.moveToNext()) {
                RecordItem recordItem = getModelByCursor(cursor);
                recordItems.add(recordItem);
            }
        } catch (Exception e) {
            LogUtil.e("jife", "e:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbManager.openDatabase();
        }
        return recordItems;
    }

    /**
     * Writes the item's current isfavorite value to the row whose _id equals the item's id. It
     * returns the number of rows changed: 1 when the row exists, 0 when no row has that id, and -1
     * when an exception was thrown.
     */
    public static long setFavarite(Context context, RecordItem recordItem) {
        RawDBManager dbManager = new RawDBManager(context);
        try {
            dbManager.openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("isfavorite", Integer.valueOf(recordItem.getIsfavorite()));

            /**
             * update(String table,
             * ContentValues values,
             * String whereClause,
             * String[] whereArgs)
             */
            SQLiteDatabase sqLiteDatabase = dbManager.getDatabase();
            return sqLiteDatabase.update("records", contentValues, "_id=?", new String[]{String.valueOf(recordItem.getId())});
        } catch (Exception e) {
            LogUtil.e("jife", "setFavarite e:" + e.toString());
            return -1;
        } finally {
            dbManager.openDatabase();
        }
    }

    /**
     * Matches the constraint anywhere inside zh, one page of 20 rows at a time. An empty
     * constraint matches every row, and a null one becomes the literal "%null%" through string
     * concatenation. Exceptions are dropped without logging, returning whatever rows were already
     * read.
     */
    public static List<RecordItem> likeQueryAll(Context context, int curPage, String constraint) {
        List<RecordItem> contentItemModels = new ArrayList<>();
        RawDBManager dbManager = new RawDBManager(context);
        Cursor cursor = null;
        try {
            dbManager.openDatabase();
            SQLiteDatabase sqLiteDatabase = dbManager.getDatabase();

            String selection = "zh LIKE ?";
            // The last argument is the LIMIT clause. For page 2 it is "20,20", which gives matches
            // 21 to 40.
            cursor = sqLiteDatabase.query("records", null, selection, new String[]{"%" + constraint + "%"}, null, null, null, getLimitStrByCurPage(curPage));

            while (cursor.moveToNext()) {
                RecordItem contentItemModel = getModelByCursor(cursor);
                contentItemModels.add(contentItemModel);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbManager.openDatabase();
        }
        return contentItemModels;
    }

    /**
     * Needs all five columns in the cursor, which the callers' null projection provides.
     */
    private static RecordItem getModelByCursor(Cursor cursor) {
        RecordItem contentItemModel = new RecordItem();
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        contentItemModel.setId(id);
        int isfavorite = cursor.getInt(cursor.getColumnIndex("isfavorite"));
        contentItemModel.setIsfavorite(isfavorite);
        int cid = cursor.getInt(cursor.getColumnIndex("cid"));
        contentItemModel.setCid(cid);
        String zh = cursor.getString(cursor.getColumnIndex("zh"));
        contentItemModel.setZh(zh);
        String ja = cursor.getString(cursor.getColumnIndex("ja"));
        contentItemModel.setJa(ja);
        return contentItemModel;
    }

    // SQLite limit in "offset,count" form
    public static String getLimitStrByCurPage(int curPage) {
        int curpage = curPage;
        int size = 20;
        int start_index = (curpage - 1) * size;
        return new StringBuffer(String.valueOf(start_index)).append(",").append(String.valueOf(size)).toString();
    }
}
