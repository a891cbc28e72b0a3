/*
 * Single-method contract that receives each ActionLog entry through append.
 */
package com.pelrara.log;

import com.pelrara.entity.ActionLog;

/**
 * 操作日志操作接口。
 * 
 *
 */
public interface ActionLogHandler {

    void append(ActionLog actionLog);

}
