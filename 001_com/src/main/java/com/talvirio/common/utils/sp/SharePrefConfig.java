package com.talvirio.common.utils.sp;

/**
 * sp 配置
 *
 */
class SharePrefConfig {
    /**
     * sp 文件名
     */
    final static String SP_FILE_NAME = "xianyugame_data";
    /**
     * sp 版本id
     */
    final static String VERS_ID = "id";
    /**
     * sp 默认id
     */
    final static int DEF_VER = 0;
    /**
     * sp 默认取值（不存在的key）
     */
    final static String DEF_VAR = "--";
    /**
     * sp支持版本
     */
    final static int SP_VERSION = 1;
}
