// Stand-in for LitePal (not served): opens the one SQLiteDatabase named in assets/litepal.xml
// (<dbname>, <version>) and creates the tables of the <mapping class> entries on the first open
// (opened again after LitePalApplication.initialize with another context, e.g. a new test).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;
import org.litepal.util.Schema;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Connector {

    private static SQLiteOpenHelper helper;
    private static Context openedWith;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (helper == null || openedWith != context) {
            if (helper != null) {
                helper.close();
            }
            openedWith = context;
            String xml = readConfig(context);
            String name = value(xml, "dbname", "kaojibang");
            int version = Integer.parseInt(value(xml, "version", "1"));
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            Matcher m = Pattern.compile("<mapping\\s+class\\s*=\\s*\"([^\"]+)\"").matcher(xml);
            while (m.find()) {
                try {
                    Schema.table(db, Class.forName(m.group(1)));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml: " + m.group(1), e);
                }
            }
        }
        return helper.getWritableDatabase();
    }

    private static String readConfig(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String value(String xml, String tag, String def) {
        Matcher m = Pattern.compile("<" + tag + "\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1).trim() : def;
    }
}
