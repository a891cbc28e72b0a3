/*
 * ActionLogHandler that passes every action log to the remote ActionLogFacade through its
 * insertAsync call, so each log entry costs a remote request.
 */
package com.pelrara.log;

import com.pelrara.entity.ActionLog;
import com.pelrara.facade.ActionLogFacade;

import org.springframework.stereotype.Component;

/**
 * 操作日志经远程调用写入
 */
@Component
public class FacadeActionLogHandler implements ActionLogHandler {

    private final ActionLogFacade actionLogFacade;

    public FacadeActionLogHandler(ActionLogFacade actionLogFacade) {
        this.actionLogFacade = actionLogFacade;
    }

    @Override
    public void append(ActionLog actionLog) {
        actionLogFacade.insertAsync(actionLog);
    }
}
