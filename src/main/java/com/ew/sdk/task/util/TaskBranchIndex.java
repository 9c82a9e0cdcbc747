/*
 * Three ordered constants; ordinal() gives 0, 1 and 2 respectively.
 */
package com.ew.sdk.task.util;

public enum TaskBranchIndex {
    INDEX_ONE,INDEX_TWO,INDEX_THREE;

    TaskBranchIndex() {
    }

}
