/*
 * Startup runner, not registered under the Spring "test" profile, that defers syncing annotated
 * actions. At startup, run puts this task on the DelayQueueManager as a DelayTask with the value
 * 30000. When execute runs, it hands the collected Action list to ActionFacade.applyAsync. The
 * list is only exposed through getActionList; nothing in this class adds to it.
 */
package com.pelrara.startup;

import com.pelrara.concurrent.DelayQueueManager;
import com.pelrara.concurrent.DelayTask;
import com.pelrara.concurrent.TaskBase;
import com.pelrara.entity.Action;
import com.pelrara.facade.ActionFacade;
import com.flagwind.application.Application;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Profile("!test")
public class ActionTask extends TaskBase implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(ActionTask.class);
    
	private List<Action> actionList = new ArrayList<>();

    private DelayQueueManager delayQueueManager;

    public List<Action> getActionList() {
        return actionList;
    }

    public ActionTask(){
        super("security-action-sync");
    }
    
	/* (non-Javadoc)
	 * @see com.pelrara.concurrent.TaskBase#execute()
	 */
    @Override
    public void execute() {
        try {

            ActionFacade actionFacade = Application.resolve(ActionFacade.class);

            // A null or empty list skips the facade call entirely.
            if (!CollectionUtils.isEmpty(actionList)) {
                actionFacade.applyAsync(actionList);
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed, so a failed sync does not propagate to whatever
            // invoked execute.
            log.error("同步action注解标识方法异常", ex);
        }
    }

    @Override
    public void run(String... args) {
        // 延迟队列
        delayQueueManager = Application.resolve(DelayQueueManager.class);
        // The task queues itself, so execute runs through the delay queue rather than directly
        // inside run.
        delayQueueManager.put(new DelayTask(this, 30000L));
    }
}
