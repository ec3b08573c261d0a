/*
 * Stores scanned network devices in a SQLite DeviceInfo table keyed by IP, and looks up vendor
 * names by MAC prefix in a VENDOR table, all through one shared writable database. The sign column
 * marks devices: clearSignFlags sets it to 0 on every row, and saveDevice or updateDevice set it
 * back to 1, so getSignedDevices returns only devices saved since the last reset. Every method
 * catches its exceptions and falls back to null, 0, an empty list or no change.
 */
package app.ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

public class DeviceDatabase {
	private SQLiteDatabase database;
	private VendorDbHelper vendorHelper;
	/**
	 * Volatile so that a thread reading a non-null instance outside the lock also sees the fields
	 * the constructor set.
	 */
	private static volatile DeviceDatabase instance;

	/**
	 * Opens the writable database once, using the context from LockSdk, so that context must be
	 * available before the first getInstance call.
	 */
	public DeviceDatabase() {
		vendorHelper = new VendorDbHelper(LockSdk.getContext());
		database = vendorHelper.getWritableDatabase();
	}

	/**
	 * The null check is repeated inside the lock, so racing threads share a single
	 * DeviceDatabase.
	 */
	public static DeviceDatabase getInstance() {
		if (instance == null) {
			synchronized (DeviceDatabase.class) {
				if (instance == null) {
					instance = new DeviceDatabase();
				}
			}
		}
		return instance;
	}

	public String lookupVendor(String macAddress) {
		String ret = null;
		if (!TextUtils.isEmpty(macAddress)) {
			String[] macNums = macAddress.split(":");
			Cursor vendorCursor = null;
			try {
				// The first three octets are joined in reverse order and read as hex, for example
				// "a1:b2:c3:d4:e5:f6" gives "c3b2a1", which is 12825249, and that number is
				// matched against MAC; fewer than three parts or non-hex text throws, and ret
				// stays null.
				int mac3 = Integer.parseInt(
						macNums[2] + macNums[1] + macNums[0], 16);
				vendorCursor = database
						.rawQuery("SELECT NAME FROM VENDOR WHERE MAC = "
								+ mac3, new String[] {});
				if (vendorCursor != null && vendorCursor.moveToNext()) {
					ret = vendorCursor.getString(0);
				}
			} catch (Exception e) {
				
			} finally {
				if (vendorCursor != null) {
					vendorCursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * Writes the integer column named by fieldName on the rows whose ip matches; if no row
	 * matches, nothing changes.
	 */
	public synchronized void updateIntField(String ip, String fieldName,
			int value) {
		try {
			ContentValues values = new ContentValues();
			values.put(fieldName, value);
			database.update("DeviceInfo", values, "ip=?", new String[] { ip });
		} catch (Exception e) {
		}
	}

	/**
	 * 保存设备信息
	 * 
	 * @param bean
	 */
	public synchronized void saveDevice(DeviceBean bean) {
		Cursor cursor = null;
		try {
			if (bean != null) {
				String sql = "INSERT INTO DeviceInfo(ip,hostName,vendor,biosName,category,status," +
						"mac,sign) VALUES(?,?,?,?,?,?,?,?);";
				cursor = database.query("DeviceInfo", new String[] { "*" },
						"ip=?", new String[] { bean.getIp() }, null, null,
						null);
				// An existing row for this IP is updated in place, which also sets sign to 1, so
				// saving the same IP again updates that row rather than inserting another.
				if (cursor != null && cursor.getCount() > 0) {
					updateDevice(bean);
				} else {
					// Through the string concatenation, a null ip, hostName, vendor or biosName is
					// stored as the text "null"; the status column receives the bean's port, and
					// sign starts at 1.
					database.execSQL(
							sql,
							new Object[] { bean.getIp() + "",
									bean.getHostName() + "",
									bean.getVendor() + "",
									bean.getBiosName() + "",
									bean.getCategory(), bean.getPort(),
									bean.getMacAddress(), 1});
				}

			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 查询sign为1的设备
	 * 
	 * @return
	 */
	public synchronized ArrayList<DeviceBean> getSignedDevices() {
		Cursor cursor = null;
		ArrayList<DeviceBean> list = new ArrayList<DeviceBean>();
		try {
			cursor = database
					.rawQuery("SELECT * FROM DeviceInfo where sign = 1", null);
			// When no row is signed, the empty list is returned without the extra entry added
			// below.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					DeviceBean bean = new DeviceBean();
					bean.setIp(cursor.getString(cursor.getColumnIndex("ip")));
					bean.setBiosName(cursor.getString(cursor
							.getColumnIndex("biosName")));
					bean.setVendor(cursor.getString(cursor.getColumnIndex("vendor")));
					bean.setHostName(cursor.getString(cursor
							.getColumnIndex("hostName")));
					bean.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
					bean.setMacAddress(cursor.getString(cursor.getColumnIndex("mac")));
					bean.setPort(cursor.getInt(cursor.getColumnIndex("status")));
					list.add(bean);
				}
				// Puts a bean carrying only the IP from NetworkScanner.getWifiIp at index 0, ahead
				// of the stored devices.
				DeviceBean gateway = new DeviceBean();
				gateway.setIp(NetworkScanner.getWifiIp(LockSdk
						.getContext()));
				list.add(0, gateway);
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 查询记录
	 * 
	 * @param ip
	 * @return
	 */
	public synchronized DeviceBean findDevice(String ip) {
		DeviceBean bean = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM DeviceInfo WHERE ip=?",
					new String[] { String.valueOf(ip) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Only hostName and biosName are filled, from the first matching row; the result
				// stays null when no row matches.
				bean = new DeviceBean();
				bean.setHostName(cursor.getString(cursor
						.getColumnIndex("hostName")));
				bean.setBiosName(cursor.getString(cursor
						.getColumnIndex("biosName")));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bean;
	}

	/**
	 * 修改设备信息
	 * 
	 * @param bean
	 */
	public synchronized void updateDevice(DeviceBean bean) {
		try {
			ContentValues values = new ContentValues();
			values.put("mac", bean.getMacAddress());
			values.put("hostName", bean.getHostName());
			values.put("vendor", bean.getVendor());
			values.put("biosName", bean.getBiosName());
			values.put("status", bean.getPort());
			values.put("category", bean.getCategory());
			// Setting sign to 1 makes the device show up again in getSignedDevices after
			// clearSignFlags.
			values.put("sign", 1);
			database.update("DeviceInfo", values, "ip=?",
					new String[] { bean.getIp() });
		} catch (Exception e) {
		}
	}

	public synchronized int getStatus(String ip) {
		int status = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM DeviceInfo WHERE ip=?",
					new String[] { String.valueOf(ip) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The status column holds the port that saveDevice and updateDevice write; 0 is
				// returned when no row matches or the query fails.
				status = cursor.getInt(cursor.getColumnIndex("status"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return status;
	}

	/**
	 * Rows are kept, so findDevice and getStatus still find devices whose sign was reset.
	 */
	public synchronized void clearSignFlags() {
		try {
			database.execSQL("update DeviceInfo set sign = 0");
		} catch (Exception e) {
		}
	}
}
