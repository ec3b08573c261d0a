/*
 * Opens lockVendor.db at version 1. On creation it builds the VENDOR table from the vendor.dat
 * asset, plus an empty DeviceInfo table that DeviceDatabase uses. Each asset key is a
 * six-hex-digit prefix, stored under the integer formed by its three bytes in reverse order, which
 * is the same key lookupVendor computes from a MAC address.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

public class VendorDbHelper extends SQLiteOpenHelper {

	public VendorDbHelper(Context context) {
		super(context, "lockVendor.db", null, 1);
	}

	// 数据库第一次被创建时onCreate会被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE  IF NOT EXISTS \"VENDOR\" ( \"MAC\" INTEGER PRIMARY KEY NOT NULL , \"NAME\" TEXT NOT NULL );");
			InputStream is = null;
			try {
				is = LockSdk.getContext().getAssets().open("vendor.dat");
				Properties props = new Properties();
				props.load(is);
				// Keys are read as six hex digits: "001A2B" becomes "2B1A00", stored as 2824704. A
				// key that is too short, non-hex or already inserted throws, and the inner catch
				// ends the load, keeping the rows already written. Which rows those are depends on
				// the Properties iteration order.
				for (Iterator<Object> it = props.keySet().iterator(); it
						.hasNext();) {
					Object o = it.next();
					String mac6 = o.toString();
					Integer mac6i = Integer.valueOf(Integer.parseInt(mac6
							.substring(4, 6) + mac6.substring(2, 4)
							+ mac6.substring(0, 2), 16));
					db.execSQL(
							"INSERT INTO VENDOR(MAC,NAME) VALUES(?,?);",
							new Object[] {
									Integer.parseInt(mac6.substring(4, 6)
											+ mac6.substring(2, 4)
											+ mac6.substring(0, 2), 16),
									props.get(o) });
				}
			} catch (Exception e) {
			} finally {

				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is created after and outside the vendor try blocks, so DeviceInfo exists even when
		// the asset is missing or the VENDOR load fails.
		db.execSQL("CREATE TABLE  IF NOT EXISTS \"DeviceInfo\" ( \"_id\" INTEGER PRIMARY KEY , \"ip\" TEXT , \"vendor\" TEXT , \"hostName\" TEXT , \"biosName\" TEXT , \"mac\" TEXT , \"status\" INTEGER DEFAULT 0, \"sign\" INTEGER DEFAULT 0, \"category\" INTEGER DEFAULT 0);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
