package com.f518.ixtafen.draw_magic.database.dao;

import com.f518.ixtafen.draw_magic.database.model.Color;
import com.f518.ixtafen.draw_magic.database.model.MaskPicture;
import com.f518.ixtafen.draw_magic.database.model.Work;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig workDaoConfig;
    private final DaoConfig colorDaoConfig;
    private final DaoConfig maskPictureDaoConfig;

    private final WorkDao workDao;
    private final ColorDao colorDao;
    private final MaskPictureDao maskPictureDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        workDaoConfig = daoConfigMap.get(WorkDao.class).clone();
        workDaoConfig.initIdentityScope(type);

        colorDaoConfig = daoConfigMap.get(ColorDao.class).clone();
        colorDaoConfig.initIdentityScope(type);

        maskPictureDaoConfig = daoConfigMap.get(MaskPictureDao.class).clone();
        maskPictureDaoConfig.initIdentityScope(type);

        workDao = new WorkDao(workDaoConfig, this);
        colorDao = new ColorDao(colorDaoConfig, this);
        maskPictureDao = new MaskPictureDao(maskPictureDaoConfig, this);

        registerDao(Work.class, workDao);
        registerDao(Color.class, colorDao);
        registerDao(MaskPicture.class, maskPictureDao);
    }

    public void clear() {
        workDaoConfig.clearIdentityScope();
        colorDaoConfig.clearIdentityScope();
        maskPictureDaoConfig.clearIdentityScope();
    }

    public WorkDao getWorkDao() {
        return workDao;
    }

    public ColorDao getColorDao() {
        return colorDao;
    }

    public MaskPictureDao getMaskPictureDao() {
        return maskPictureDao;
    }

}
