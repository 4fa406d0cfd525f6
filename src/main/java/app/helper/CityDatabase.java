/*
 * Keeps one shared read-write handle on a bundled SQLite city database and turns its city table
 * into a three-level region tree. On first use the constructor copies the asset file into the
 * app's data folder if it is not there yet, then opens it. getRegionList runs three grouped
 * queries over the same table. It first builds county lists keyed by city name, then city lists
 * keyed by province name, and finally the province list that links them all. Each level's list
 * begins with a "全部" entry whose id is "0".
 */
package app.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import io.onemore.h5.widget.tab.bean.RegionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDatabase {
	 private String dbPath = "";
	 private SQLiteDatabase database;
	 private Context context;

	 private static CityDatabase instance;

	 public static CityDatabase getInstance(Context context) {
		 
		 // Created lazily on the first call and built from the application context, so the
		 // instance does not hold on to an Activity.
		 if (instance == null) {
			 instance = new CityDatabase(context.getApplicationContext());
			 
		 }
		 return instance;
	 }

	 private CityDatabase(Context context) {

		 this.context = context;
		 // Environment.getDataDirectory() is /data on devices, so this resolves to the app's
		 // private folder, for example /data/data/com.example.app/.
		 dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath()
				 + "/" + context.getPackageName() + "/";

		 // Only SQLiteException is caught here; the Error thrown for a failed copy still
		 // propagates to the caller.
		 try {
			 initDatabase();
		 } catch (SQLiteException e) {
		 }

	 }

	 @SuppressWarnings("resource")
	private void initDatabase() {

		 String dbFileName = dbPath + "city_v2.db";
		 File dbFile = new File(dbFileName);
		 // 判断数据库的文件是否存，如果不存则将其复制
		 if (!dbFile.exists()) {
			 try {
				 copyDatabaseFromAssets();
			 } catch (IOException e) {
				 // A failed copy aborts with an Error rather than going on to open a file that
				 // does not exist.
				 throw new Error("Error copying database");
			 }
		 }
		 database = SQLiteDatabase.openDatabase(dbFileName, null,
				 SQLiteDatabase.OPEN_READWRITE);
	 }

	 private void copyDatabaseFromAssets() throws IOException {

		 InputStream is = context.getAssets().open("city_v2.db");
		 String outFile = dbPath + "city_v2.db";
		 OutputStream os = new FileOutputStream(outFile);
		 try {
			 byte[] buffer = new byte[1024];
			 int length;
			 // read returns -1 at end of stream, which ends the loop; each pass writes only the
			 // bytes actually read into the 1024-byte buffer.
			 while ((length = is.read(buffer)) > 0) {
				 os.write(buffer, 0, length);
			 }
			 os.flush();
		 } catch (IOException e) {
			 // a partial copy would be opened later as a corrupt database
			 new File(outFile).delete();
			 throw e;
		 } finally {
			 os.close();
			 is.close();
		 }
	 }

	 /**
	  * get address region info
	  */
	 public List<RegionItem> getRegionList() {
		 RegionItem provinceItem, cityItem, areaItem;

		 // Maps each city name to its county items, which are level 2.
		 Map<String, List<RegionItem>> cityMap = new HashMap<String, List<RegionItem>>();// map
		 // city
		 // for
		 // area
		 Cursor areaCursor = database
				 .rawQuery(
						 "SELECT ctt.COUNTY,ctt.POS_ID,ctt.CITY FROM(SELECT ct.ID,ct.COUNTY,ct.POS_ID,ct.CITY FROM city AS ct ORDER BY ct.ID DESC) AS ctt GROUP BY ctt.COUNTY ORDER BY ctt.ID", null);
		 // Grouping by COUNTY yields one row per distinct county name, ordered by ID, and lookups
		 // below go by name alone. An empty table gives a count of 0, so the loop does not run.
		 areaCursor.moveToFirst();
		 for (int i = 0, len = areaCursor.getCount(); i < len; i++) {
			 int k = 0;
			 String areaName = areaCursor.getString(k++);
			 String areaId = areaCursor.getString(k++);
			 String cityName = areaCursor.getString(k++);
			 areaItem = new RegionItem(areaName, areaId, 2);
			 List<RegionItem> areaList = cityMap.get(cityName);
			 // The first county seen for a city starts that city's list with the placeholder, so
			 // every county list begins with it.
			 if (areaList == null || areaList.size() == 0) {
				 areaList = new ArrayList<RegionItem>();
				 areaList.add(new RegionItem("全部", "0", 2));
			 }
			 areaList.add(areaItem);
			 cityMap.put(cityName, areaList);
			 areaCursor.moveToNext();
		 }
		 areaCursor.close();

		 Map<String, List<RegionItem>> provinceMap = new HashMap<String, List<RegionItem>>();
		 Cursor cityCursor = database
				 .rawQuery(
						 "SELECT ctt.CITY,ctt.POS_ID,ctt.PROVINCE FROM(SELECT ct.ID,ct.CITY,ct.POS_ID,ct.PROVINCE FROM city AS ct ORDER BY ct.ID DESC) AS ctt GROUP BY ctt.CITY ORDER BY ctt.ID",
						 null);
		 cityCursor.moveToFirst();
		 for (int i = 0, len = cityCursor.getCount(); i < len; i++) {
			 int k = 0;
			 String cityName = cityCursor.getString(k++);
			 String cityId = cityCursor.getString(k++);
			 String provinceName = cityCursor.getString(k++);
			 // A city with no county rows gets null here and so carries a null child list.
			 List<RegionItem> areaList = cityMap.get(cityName);
			 cityItem = new RegionItem(cityName, cityId, 1);
			 cityItem.setList(areaList);
			 List<RegionItem> cityList = provinceMap.get(provinceName);
			 if (cityList == null || cityList.size() == 0) {
				 cityList = new ArrayList<RegionItem>();
				 cityList.add(new RegionItem("全部", "0", 1));
			 }
			 cityList.add(cityItem);
			 provinceMap.put(provinceName, cityList);
			 cityCursor.moveToNext();
		 }
		 cityCursor.close();
		 List<RegionItem> provinceList = new ArrayList<RegionItem>();
		 // SUBSTR takes the first five characters of POS_ID as the province id; for example, a
		 // POS_ID of "1234567" gives "12345".
		 Cursor provinceCursor = database
				 .rawQuery(
						 "SELECT ctt.PROVINCE,SUBSTR(ctt.POS_ID,1,5) FROM(SELECT ct.ID,ct.POS_ID,ct.PROVINCE FROM city AS ct ORDER BY ct.ID DESC) AS ctt GROUP BY ctt.PROVINCE ORDER BY ctt.ID",
						 null);
		 provinceCursor.moveToFirst();
		 for (int i = 0, len = provinceCursor.getCount(); i < len; i++) {
			 // The province placeholder is added only when at least one row exists, so an empty
			 // table returns an empty list.
			 if (i == 0) {
				 RegionItem item = new RegionItem("全部", "0", 0);
				 provinceList.add(item);
			 }
			 int k = 0;
			 String provinceName = provinceCursor.getString(k++);
			 String provinceId = provinceCursor.getString(k++);
			 List<RegionItem> cityList = provinceMap.get(provinceName);
			 provinceItem = new RegionItem(provinceName, provinceId,
					 0);
			 provinceItem.setList(cityList);
			 provinceList.add(provinceItem);
			 provinceCursor.moveToNext();
		 }
		 provinceCursor.close();

		 return provinceList;
	 }

}
