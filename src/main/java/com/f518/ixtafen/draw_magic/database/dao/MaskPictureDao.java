package com.f518.ixtafen.draw_magic.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.f518.ixtafen.draw_magic.database.model.MaskPicture;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_mask_picture" (entity {@link MaskPicture}), in the form greenDAO's generator writes.
 * The key is the picture's code; "order" is a keyword in SQL, so its column is order_.
 */
public class MaskPictureDao extends AbstractDao<MaskPicture, Long> {

    public static final String TABLENAME = "t_mask_picture";

    /**
     * Properties of entity MaskPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Code = new Property(0, long.class, "code", true, "code");
        public final static Property Order = new Property(1, int.class, "order", false, "order_");
        public final static Property State = new Property(2, long.class, "state", false, "state");
        public final static Property Width = new Property(3, int.class, "width", false, "width");
        public final static Property Height = new Property(4, int.class, "height", false, "height");
        public final static Property Mask = new Property(5, String.class, "mask", false, "mask");
        public final static Property Preview = new Property(6, String.class, "preview", false, "preview");
        public final static Property WorkId = new Property(7, Long.class, "workId", false, "work_id");
        public final static Property ExtraData = new Property(8, byte[].class, "extraData", false, "extra_data");
    }


    public MaskPictureDao(DaoConfig config) {
        super(config);
    }

    public MaskPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_mask_picture\" (" + //
                "\"code\" INTEGER PRIMARY KEY NOT NULL ," + // 0: code
                "\"order_\" INTEGER NOT NULL ," + // 1: order
                "\"state\" INTEGER NOT NULL ," + // 2: state
                "\"width\" INTEGER NOT NULL ," + // 3: width
                "\"height\" INTEGER NOT NULL ," + // 4: height
                "\"mask\" TEXT," + // 5: mask
                "\"preview\" TEXT," + // 6: preview
                "\"work_id\" INTEGER," + // 7: workId
                "\"extra_data\" BLOB);"); // 8: extraData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_mask_picture\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaskPicture entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCode());
        stmt.bindLong(2, entity.getOrder());
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());

        String mask = entity.getMask();
        if (mask != null) {
            stmt.bindString(6, mask);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(7, preview);
        }

        Long workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindLong(8, workId);
        }

        byte[] extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindBlob(9, extraData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaskPicture entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCode());
        stmt.bindLong(2, entity.getOrder());
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());

        String mask = entity.getMask();
        if (mask != null) {
            stmt.bindString(6, mask);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(7, preview);
        }

        Long workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindLong(8, workId);
        }

        byte[] extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindBlob(9, extraData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public MaskPicture readEntity(Cursor cursor, int offset) {
        MaskPicture entity = new MaskPicture( //
                cursor.getLong(offset + 0), // code
                cursor.getInt(offset + 1), // order
                cursor.getLong(offset + 2), // state
                cursor.getInt(offset + 3), // width
                cursor.getInt(offset + 4), // height
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mask
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // preview
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // workId
                cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8) // extraData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaskPicture entity, int offset) {
        entity.setCode(cursor.getLong(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setState(cursor.getLong(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setMask(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPreview(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWorkId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExtraData(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaskPicture entity, long rowId) {
        entity.setCode(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaskPicture entity) {
        if (entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaskPicture entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
