// Stand-in for LitePal's Connector: opens the SQLite database named in assets/litepal.xml, one table per mapped class.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

public class Connector {

	public static SQLiteDatabase getDatabase() {
		Context context = LitePalApplication.getContext();
		String name = null;
		int version = 1;
		List<String> classes = new ArrayList<String>();
		try (InputStream in = context.getAssets().open("litepal.xml")) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG) continue;
				if (p.getName().equals("dbname")) name = p.getAttributeValue(null, "value");
				if (p.getName().equals("version")) version = Integer.parseInt(p.getAttributeValue(null, "value"));
				if (p.getName().equals("mapping")) classes.add(p.getAttributeValue(null, "class"));
			}
		} catch (Exception e) {
			throw new IllegalStateException("litepal.xml", e);
		}
		// Unlike LitePal, which keeps one helper and reuses its database, this stub builds a new
		// helper and opens the database on each call.
		return new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String c : classes) db.execSQL(createTable(c));
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// On a version change this stub only creates missing tables, so an existing table
				// keeps its old columns, while LitePal alters tables to match the mapped classes.
				onCreate(db);
			}
		}.getWritableDatabase();
	}

	/** CREATE TABLE for the class: an id, then a column for each non-static field of a plain type. */
	private static String createTable(String className) {
		Class<?> c;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + c.getSimpleName().toLowerCase(Locale.ROOT)
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : c.getDeclaredFields()) {
			String t = sqlType(f.getType());
			if (t != null && !Modifier.isStatic(f.getModifiers()))
				sql.append(", ").append(f.getName().toLowerCase(Locale.ROOT)).append(' ').append(t);
		}
		return sql.append(')').toString();
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) return "TEXT";
		if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
		if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) return "INTEGER";
		return null;
	}
}
