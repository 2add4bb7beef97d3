/*
 * Persists GoogleProduct orders in one SQLite table keyed by product id, through a process-wide
 * instance from getInstance. saveOrder flattens a product with toContentValues and replaces any
 * row with the same id. queryOrder rebuilds a product from that row's columns, and deleteOrder
 * removes the row. Each of these three methods opens the writable database and stores the handle
 * in a shared field, which close2 closes.
 */
package com.welvaren.sdk.pay.google.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;

public class GooglePaymentDatabase extends SQLiteOpenHelper {
    /**
     * Handle from the most recent getWritableDatabase call; saveOrder, deleteOrder and queryOrder
     * each reassign it, and close2 closes whichever one it holds.
     */
    private SQLiteDatabase database;
    private volatile static GooglePaymentDatabase instance;

    public static GooglePaymentDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the lock stops two threads that both saw
        // null from creating two helpers; only the context from the first call is used.
        if (instance == null) {
            synchronized (GooglePaymentDatabase.class) {
                if (instance == null) {
                    instance = new GooglePaymentDatabase(context);
                }
            }
        }
        return instance;
    }

    public GooglePaymentDatabase(Context context) {
        // Only the application context is kept, so an Activity passed to getInstance is not held
        // by the singleton.
        super(context.getApplicationContext(), "ss_g_p_d.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column p is the product id and primary key with ON CONFLICT REPLACE, so inserting a row
        // whose p already exists deletes the old row and writes the new one; the other text
        // columns hold the remaining GoogleProduct fields and must stay in step with
        // toContentValues and queryOrder.
        db.execSQL("CREATE TABLE IF NOT EXISTS GO" +
                "(p text primary key on conflict replace," +
                "s text," +
                "u text," +
                "r text," +
                "rl text," + "t text," +
                "d text," + "c text," +
                "pt text," +
                "k text," +
                "sig text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 写入订单到DB
     */
    public void saveOrder(GoogleProduct product) {
        database = getWritableDatabase();
        ContentValues values = toContentValues(product);
        // SQLiteDatabase.insert returns -1 when the row cannot be written, which lands in the
        // warning branch below.
        long insertResult = database.insert("GO", null, values);
        if (insertResult == 1) {
            SdkUtil.logInfo("GooglePaymentDatabase", "Google订单插入成功，商品id："+ product.getProductId());
        } else if (insertResult > 1) {
            SdkUtil.logInfo("GooglePaymentDatabase", "Google订单更新成功，商品id："+ product.getProductId());
        } else {
            SdkUtil.logWarn("GooglePaymentDatabase", "Google订单插入失败，商品id："+ product.getProductId());
        }
    }

    /**
     * 从DB删除订单
     */
    public void deleteOrder(String productId) {
        database = getWritableDatabase();
        // Because p is the primary key at most one row matches, so any count other than 1
        // (normally 0 when no order with this id exists) is logged as a failure.
        int deleteCount = database.delete("GO", "p=?", new String[]{productId});
        if (deleteCount == 1) {
            SdkUtil.logInfo("GooglePaymentDatabase", "Google订单删除成功，商品id："+ productId);
        } else {
            SdkUtil.logWarn("GooglePaymentDatabase", "Google订单删除失败，商品id："+ productId);
        }
    }

    @Nullable
    public GoogleProduct queryOrder(String productId) {
        GoogleProduct product = null;
        Cursor cursor = null;
        database = getWritableDatabase();
        try {
            // The selection binds productId as an argument rather than concatenating it into the
            // SQL.
            cursor = database.query("GO", new String[]{"p", "s", "u", "r", "rl", "t", "d", "c", "pt", "k", "sig"},
                    "p=?", new String[]{productId}, null, null, null);
            // The primary key allows at most one row, so the loop runs zero or one time; with no
            // row, product stays null.
            while (cursor.moveToNext()) {
                SdkUtil.logInfo("GooglePaymentDatabase", "Google订单查询成功，商品id："+ productId);
                String serverId = cursor.getString(cursor.getColumnIndex("s"));
                String userId = cursor.getString(cursor.getColumnIndex("u"));
                String roleId = cursor.getString(cursor.getColumnIndex("r"));
                String roleLevel = cursor.getString(cursor.getColumnIndex("rl"));
                String token = cursor.getString(cursor.getColumnIndex("t"));
                String did = cursor.getString(cursor.getColumnIndex("d"));
                String callback = cursor.getString(cursor.getColumnIndex("c"));
                String purchaseTime = cursor.getString(cursor.getColumnIndex("pt"));
                String purchaseKey = cursor.getString(cursor.getColumnIndex("k"));
                String signature = cursor.getString(cursor.getColumnIndex("sig"));
                // The product id comes from the argument, not the p column, since the selection
                // already matched it.
                product = new GoogleProduct(productId, serverId, userId, roleId, roleLevel, token,
                        did, callback, purchaseTime, purchaseKey, signature);
            }
        } catch (Exception e) {
            // A query or column error is only printed, and the method then returns whatever
            // product was built, usually null.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) cursor.close();
        }
        return product;
    }

    public void close2() {
        // Closes only the handle stored by the last operation; a later save, delete or query calls
        // getWritableDatabase again and stores the new handle.
        if (database != null) database.close();
    }

    /**
     * Keys here are the table's column names; a null getter value is stored as SQL NULL.
     */
    private ContentValues toContentValues(GoogleProduct product) {
        ContentValues values = new ContentValues();
        values.put("p", product.getProductId());
        values.put("s", product.getServerId());
        values.put("u", product.getUserId());
        values.put("r", product.getRoleId());
        values.put("rl", product.getRoleLevel());
        values.put("t", product.getToken());
        values.put("d", product.getDid());
        values.put("c", product.getCallback());
        values.put("pt", product.getPurchaseTime());
        values.put("k", product.getPurchaseKey());
        values.put("sig", product.getSignature());
        return values;
    }
}
