package com.f518.ixtafen.draw_magic.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.f518.ixtafen.draw_magic.database.model.Work;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_work" (entity {@link Work}), in the form greenDAO's generator writes.
 * painting_data holds the bytes Work packs with ActionCodec; they are stored as they are.
 */
public class WorkDao extends AbstractDao<Work, Long> {

    public static final String TABLENAME = "t_work";

    /**
     * Properties of entity Work.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property State = new Property(1, int.class, "state", false, "state");
        public final static Property BrushState = new Property(2, long.class, "brushState", false, "brush_state");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "thumbnail");
        public final static Property Preview = new Property(4, String.class, "preview", false, "preview");
        public final static Property BgColor = new Property(5, int.class, "bgColor", false, "bg_color");
        public final static Property Width = new Property(6, int.class, "width", false, "width");
        public final static Property Height = new Property(7, int.class, "height", false, "height");
        public final static Property Density = new Property(8, float.class, "density", false, "density");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "update_time");
        public final static Property PaintingData = new Property(10, byte[].class, "paintingData", false, "painting_data");
    }


    public WorkDao(DaoConfig config) {
        super(config);
    }

    public WorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_work\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"state\" INTEGER NOT NULL ," + // 1: state
                "\"brush_state\" INTEGER NOT NULL ," + // 2: brushState
                "\"thumbnail\" TEXT," + // 3: thumbnail
                "\"preview\" TEXT," + // 4: preview
                "\"bg_color\" INTEGER NOT NULL ," + // 5: bgColor
                "\"width\" INTEGER NOT NULL ," + // 6: width
                "\"height\" INTEGER NOT NULL ," + // 7: height
                "\"density\" REAL NOT NULL ," + // 8: density
                "\"update_time\" INTEGER NOT NULL ," + // 9: updateTime
                "\"painting_data\" BLOB);"); // 10: paintingData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_work\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Work entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getBrushState());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(5, preview);
        }
        stmt.bindLong(6, entity.getBgColor());
        stmt.bindLong(7, entity.getWidth());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindDouble(9, entity.getDensity());
        stmt.bindLong(10, entity.getUpdateTime());

        byte[] paintingData = entity.getPaintingData();
        if (paintingData != null) {
            stmt.bindBlob(11, paintingData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Work entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getBrushState());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(5, preview);
        }
        stmt.bindLong(6, entity.getBgColor());
        stmt.bindLong(7, entity.getWidth());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindDouble(9, entity.getDensity());
        stmt.bindLong(10, entity.getUpdateTime());

        byte[] paintingData = entity.getPaintingData();
        if (paintingData != null) {
            stmt.bindBlob(11, paintingData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Work readEntity(Cursor cursor, int offset) {
        Work entity = new Work( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // state
                cursor.getLong(offset + 2), // brushState
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // preview
                cursor.getInt(offset + 5), // bgColor
                cursor.getInt(offset + 6), // width
                cursor.getInt(offset + 7), // height
                cursor.getFloat(offset + 8), // density
                cursor.getLong(offset + 9), // updateTime
                cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10) // paintingData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Work entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setBrushState(cursor.getLong(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPreview(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBgColor(cursor.getInt(offset + 5));
        entity.setWidth(cursor.getInt(offset + 6));
        entity.setHeight(cursor.getInt(offset + 7));
        entity.setDensity(cursor.getFloat(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setPaintingData(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Work entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Work entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Work entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
