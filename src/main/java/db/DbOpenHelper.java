package db;

import android.content.Context;

import com.f518.ixtafen.draw_magic.database.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database: tables are created on first open; an upgrade keeps the data and
 * creates the tables that are missing.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
