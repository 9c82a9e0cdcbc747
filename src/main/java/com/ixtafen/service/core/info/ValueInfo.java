package com.ixtafen.service.core.info;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 一个在线参数的取值结果
 * value is the matched conditional value; when no condition matched it stays null and
 * defaultValue is used.
 */
@Keep
public class ValueInfo {
    /**
     * 命中的条件序号
     */
    public String valueTitle;
    public Object value;
    public Object defaultValue;
    public String valueType;
    public String remark;

    /**
     * AB测试信息
     */
    public boolean isABTest = false;
    public String abTestName;
    public String name;
    public String exp;
    public String variant;

    @Nullable
    public String getString() {
        Object v = value != null ? value : defaultValue;
        return v != null ? String.valueOf(v) : null;
    }
}
